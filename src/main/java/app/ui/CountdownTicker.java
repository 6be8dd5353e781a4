/*
 * One-second countdown driven by a Handler. Each run shows the shared counter on the activity's
 * countdown button, decrements it, and reposts itself. The IntRef and BooleanRef are shared with
 * whoever created the ticker. Answering is disabled either when the activity reports an answer or
 * when the counter reaches zero, and the end flag prevents doing so twice.
 */
package app.ui;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;

import com.nortalor.guesstheiranswer.PlayActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CountdownTicker implements Runnable {
   public final PlayActivity activity;
   public final Ref.IntRef countdown;
   public final Ref.BooleanRef status;
   public final Handler handler;

   @Override
   public void run() {
      Ref.IntRef counter = this.countdown;
      // status.element is a once-only end flag. After it is set, later ticks only repost and neither
      // branch runs again.
      if(counter.element > 0 && !this.status.element) {
         // After an answer the end flag is set, but this tick still shows and decrements the
         // counter. Later ticks skip both branches.
         if(this.activity.getAnswered()) {
            this.status.element = true;
            this.activity.setCanAnswer(false);
            this.activity.updateCountdown();
         }

         Button countdownButton = this.activity.findViewById(ViewIds.buttonCountdown);
         Intrinsics.checkNotNullExpressionValue(countdownButton, "buttonCountdown");
         // The value is shown before decrementing. Starting at 3, ticks show 3, 2 and 1, and the
         // fourth tick finds 0 and takes the end branch.
         countdownButton.setText(String.valueOf(counter.element));
         --counter.element;
         // The test runs after the decrement, so animation starts on the tick that shows 11 and
         // continues for each shown value down to 1.
         if(counter.element <= 10) {
            Animation zoomOut = this.activity.animationZoomOutCountdown;
            if(zoomOut != null) {
               // A new listener replaces the previous one on each animated tick. When the zoom-out
               // ends, the zoom-in plays on the same button.
               Animation.AnimationListener listener = new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                     Button button = CountdownTicker.this.activity.findViewById(ViewIds.buttonCountdown);
                     Animation zoomIn = CountdownTicker.this.activity.animationZoomInCountdown;
                     if(zoomIn != null) {
                        button.startAnimation(zoomIn);
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("animationZoomInCountdown");
                        throw null;
                     }
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
               };
               zoomOut.setAnimationListener(listener);
               this.activity.findViewById(ViewIds.buttonCountdown).startAnimation(zoomOut);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("animationZoomOutCountdown");
               throw null;
            }
         }
      } else if(!this.status.element) {
         this.status.element = true;
         this.activity.setCanAnswer(false);
         this.activity.updateCountdown();
      }

      // Reposting happens on every path, including after the end flag is set, so this runnable
      // keeps firing until it is removed from the handler.
      this.handler.postDelayed(this, 1000L);
   }

   public CountdownTicker(PlayActivity activity, Ref.IntRef countdown, Ref.BooleanRef status, Handler handler) {
      this.activity = activity;
      this.countdown = countdown;
      this.status = status;
      this.handler = handler;
   }
}
