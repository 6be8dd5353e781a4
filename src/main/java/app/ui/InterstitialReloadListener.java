/*
 * Ad listener tied to a PlayActivity. Each time the interstitial is closed, it requests a new ad
 * into the same InterstitialAd object, so another one is loading for the next showing.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nortalor.guesstheiranswer.PlayActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialReloadListener extends AdListener {
   public final PlayActivity activity;

   @Override
   public void onAdClosed() {
      InterstitialAd ad = this.activity.mInterstitialAd;
      if(ad != null) {
         ad.loadAd((new AdRequest.Builder()).build());
      } else {
         // Throws if the activity's interstitial field was never assigned before the ad closed.
         Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
         throw null;
      }
   }

   public InterstitialReloadListener(PlayActivity activity) {
      this.activity = activity;
   }
}
