/*
 * Sets an onboarding image's drawable to the second onboarding picture; OnboardingPageBlue passes
 * the shared INSTANCE to the image builder.
 */
package app.onboarding;

import com.nortalor.guesstheiranswer.R;

import app.onboarder.model.OnboarderImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state, so INSTANCE is shared. invoke only sets the receiver's drawable resource.
 */
public final class OnboardingImageTwo extends Lambda<Unit> implements Function1<OnboarderImage, Unit> {
    public static final OnboardingImageTwo INSTANCE = new OnboardingImageTwo();

    public OnboardingImageTwo() {
        // Arity 1 matches the single OnboarderImage receiver that Function1 takes.
        super(1);
    }

    @Override
    public Unit invoke(final OnboarderImage $receiver) {
        // Throws when the receiver is null, before any field is written.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");

        $receiver.imageResId = R.drawable.onboarding_2;

        // Unit.INSTANCE is what a Kotlin function returning nothing gives back.
        return Unit.INSTANCE;
    }
}
