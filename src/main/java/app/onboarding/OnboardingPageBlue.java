/*
 * Fills in the blue onboarding page: invoke sets the page background from a color resource, then
 * attaches the second image and a title and description built by BluePageAction. Each action
 * receives this object and so can reach the stored Onboarding, which also serves as the Context
 * for the color lookup.
 */
package app.onboarding;

import com.nortalor.guesstheiranswer.R;
import com.nortalor.guesstheiranswer.onboarding.Onboarding;

import androidx.core.content.ContextCompat;

import app.onboarder.OnboarderBuilders;
import app.onboarder.model.OnboarderPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OnboardingPageBlue extends Lambda<Unit> implements Function1<OnboarderPage, Unit> {
    /**
     * Used as the Context for resolving colors; actions reach it through this object.
     */
    public final Onboarding onboarding;

    public OnboardingPageBlue(final Onboarding onboarding) {
        super(1);
        this.onboarding = onboarding;
    }

    @Override
    public Unit invoke(final OnboarderPage $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");

        // The color is resolved through the Context at call time, so onboarding must be set before
        // invoke runs.
        $receiver.backgroundColor = ContextCompat.getColor(onboarding, R.color.colorBlue);

        // Reuses the shared stateless image setter instead of creating a new one per page.
        OnboarderBuilders.image($receiver, OnboardingImageTwo.INSTANCE);

        // The first argument selects which of the two actions the shared class runs.
        OnboarderBuilders.title($receiver, new BluePageAction(0, this));

        // Index 1 makes the same class supply the description instead of the title.
        OnboarderBuilders.description($receiver, new BluePageAction(1, this));

        return Unit.INSTANCE;
    }

}
