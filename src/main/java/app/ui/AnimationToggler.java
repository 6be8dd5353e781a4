package app.ui;

import android.os.Handler;
import android.view.animation.Animation;

import com.nortalor.guesstheiranswer.StartActivity;

import kotlin.jvm.internal.Ref;

/**
 * Runnable that reschedules itself on the given handler, so it keeps running until someone calls
 * handler.removeCallbacks with this instance.
 */
public final class AnimationToggler implements Runnable {
    public final StartActivity activity;
    public final Ref.BooleanRef state;
    public final Animation animationOn;
    public final Animation animationOff;
    public final Handler handler;

    /**
     * The fields are final and set only here, so one instance always uses the same activity, flag
     * holder, animations and handler.
     */
    public AnimationToggler(StartActivity activity,
                     Ref.BooleanRef state,
                     Animation animationOn,
                     Animation animationOff,
                     Handler handler) {
        this.activity = activity;
        this.state = state;
        this.animationOn = animationOn;
        this.animationOff = animationOff;
        this.handler = handler;
    }

    /** Alternates the image view between the two animations every 1.5 seconds. */
    @Override
    public void run() {
        // state.element decides which animation plays next and is flipped every run, so the two
        // animations alternate: on, off, on, and so on. Another object holding the same state can
        // change which one comes next.
        if(this.state.element){
            activity.findViewById(ViewIds.imageView).startAnimation(this.animationOn);
            this.state.element=false;

        }
        else{
            activity.findViewById(ViewIds.imageView).startAnimation(this.animationOff);
            this.state.element=true;
        }
        // Reposts without any stop condition. The runnable keeps a reference to the activity, so
        // it runs after the activity is gone unless the callbacks are removed. The animations run
        // on the handler's thread, which must be the one that owns the view.
        this.handler.postDelayed(this,1500);
    }
}
