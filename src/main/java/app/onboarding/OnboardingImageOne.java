package app.onboarding;

import com.nortalor.guesstheiranswer.R;

import j.g_2;
import j.k.b.e_2;
import j.k.b.f_2;

/**
 * Holds no state, so the single INSTANCE can be reused. b only sets the receiver's drawable.
 */
public final class OnboardingImageOne extends f_2 implements j.k.a.b<g.c.a.g.a, g_2> {
    public static final OnboardingImageOne INSTANCE = new OnboardingImageOne();

    public OnboardingImageOne() {
        super(1);
    }

    @Override
    public g_2 b(final g.c.a.g.a $receiver) {
        e_2.e($receiver, "$receiver");

        $receiver.a_3 = R.drawable.onboarding_1;

        return g_2.a;
    }
}
