// Stand-in for Google Mobile Ads (not served by any registry reached here): only what the app calls; it shows no ads.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
