package app.onboarding;

import com.nortalor.guesstheiranswer.R;

import app.onboarder.model.OnboarderImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no state, so the single INSTANCE can be reused. invoke only sets the receiver's drawable.
 */
public final class OnboardingImageOne extends Lambda<Unit> implements Function1<OnboarderImage, Unit> {
    public static final OnboardingImageOne INSTANCE = new OnboardingImageOne();

    public OnboardingImageOne() {
        super(1);
    }

    @Override
    public Unit invoke(final OnboarderImage $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");

        $receiver.imageResId = R.drawable.onboarding_1;

        return Unit.INSTANCE;
    }
}
