package app.ui;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Button;

import com.nortalor.guesstheiranswer.PlayActivity;

import j.k.b.e_2;
import j.k.b.g_2;
import j.k.b.h_2;

/**
 * Self-rescheduling one-second tick. It stops only when its callbacks are removed from the
 * handler, because run always reposts itself.
 */
public final class CountdownTicker implements Runnable {
   public final PlayActivity activity;
   public final h_2 countdown;
   public final g_2 status;
   public final Handler handler;

   @Override
   public void run() {
      h_2 counter = this.countdown;
      // status.e is a once-only end flag. After it is set, later ticks only repost and neither
      // branch runs again.
      if(counter.e > 0 && !this.status.e) {
         if(this.activity.answered) {
            this.status.e = true;
            this.activity.canAnswer = false;
            PlayActivity.updateCountdown(this.activity);
         }

         Button countdownButton = (Button)this.activity.findCachedView(id.buttonCountdown);
         e_2.d(countdownButton, "buttonCountdown");
         h_2 remaining = this.countdown;
         // Shows the value before decrementing: with 30 the button reads "30" and the counter
         // becomes 29.
         countdownButton.setText(String.valueOf(remaining.e));
         --counter.e;
         // Checked after the decrement, so the pulse starts on the tick that displays 11 (counter
         // now 10) and repeats every tick after that.
         if(counter.e <= 10) {
            Animation zoomOut = this.activity.animationZoomOutCountdown;
            if(zoomOut != null) {
               Animation.AnimationListener listener = new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                     Button button = (Button)CountdownTicker.this.activity.findCachedView(id.buttonCountdown);
                     Animation zoomIn = CountdownTicker.this.activity.animationZoomInCountdown;
                     if(zoomIn != null) {
                        button.startAnimation(zoomIn);
                     } else {
                        e_2.k("animationZoomInCountdown");
                        throw null;
                     }
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                  }
               };
               zoomOut.setAnimationListener(listener);
               ((Button)this.activity.findCachedView(id.buttonCountdown)).startAnimation(zoomOut);
            } else {
               e_2.k("animationZoomOutCountdown");
               throw null;
            }
         }
      } else if(!this.status.e) {
         this.status.e = true;
         this.activity.canAnswer = false;
         PlayActivity.updateCountdown(this.activity);
      }

      // Runs whether or not the countdown has ended.
      this.handler.postDelayed(this, 1000L);
   }

   public CountdownTicker(PlayActivity activity, h_2 countdown, g_2 status, Handler handler) {
      this.activity = activity;
      this.countdown = countdown;
      this.status = status;
      this.handler = handler;
   }
}
