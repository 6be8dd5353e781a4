// Stand-in for Google Mobile Ads (not served by any registry reached here): only what the app calls; it shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** No banner is drawn, so every size is the same. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
