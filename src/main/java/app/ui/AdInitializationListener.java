/*
 * No-op completion listener for Mobile Ads SDK initialization. The reported status is discarded,
 * and the class holds no state, so one static instance serves every caller.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitializationListener implements OnInitializationCompleteListener {
   public static final AdInitializationListener instance = new AdInitializationListener();

   @Override
   public final void onInitializationComplete(InitializationStatus status) {
   }
}
