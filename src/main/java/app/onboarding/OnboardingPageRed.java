package app.onboarding;

import com.nortalor.guesstheiranswer.R;
import com.nortalor.guesstheiranswer.onboarding.Onboarding;

import f.w.s;

import j.g_2;
import j.k.b.e_2;
import j.k.b.f_2;

/**
 * Styles the red page: background colour from onboarding's resources, image from
 * OnboardingImageOne, then two actions.
 */
public final class OnboardingPageRed extends f_2 implements j.k.a.b<g.c.a.g.c, g_2> {
    public final Onboarding onboarding;

    public OnboardingPageRed(final Onboarding onboarding) {
        super(1);
        this.onboarding = onboarding;
    }

    @Override
    public g_2 b(final g.c.a.g.c $receiver) {
        e_2.e($receiver, "$receiver");

        $receiver.a_3 = s.l(onboarding, R.color.colorRed);

        s.D($receiver, OnboardingImageOne.INSTANCE);

        // The first argument selects which of the two actions the shared class runs.
        s.e0($receiver, new unnamed.RedPageAction(0, this));

        // This is the same action class, and 1 selects the other action. Both actions keep this
        // page to reach onboarding.
        s.r($receiver, new unnamed.RedPageAction(1, this));

        return g_2.a;
    }

}
