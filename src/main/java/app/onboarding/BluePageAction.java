/*
 * A one-argument function object that fills an OnboarderText for the blue page. A which of 0 gives
 * the title string, and any other value, not only 1, gives the description. Either way the text
 * colour is white. page.onboarding must be non-null when invoke runs, since both lookups use it as
 * their context.
 */
package app.onboarding;

import androidx.core.content.ContextCompat;

import app.onboarder.model.OnboarderText;

import com.nortalor.guesstheiranswer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a text of the blue page: which 0 is its title, 1 its description. Both reach onboarding
 * through the page.
 */
public final class BluePageAction extends Lambda<Unit> implements Function1<OnboarderText, Unit> {
    public final int which;
    public final OnboardingPageBlue page;

    public BluePageAction(final int which, final OnboardingPageBlue page) {
        // Arity 1, matching Function1.
        super(1);
        this.which = which;
        this.page = page;
    }

    @Override
    public Unit invoke(final OnboarderText $receiver) {
        // A null receiver throws here, before any field is written.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");

        if (which == 0) {
            $receiver.text = page.onboarding.getString(R.string.onboarding_blue_title);
        } else {
            $receiver.text = page.onboarding.getString(R.string.onboarding_blue_description);
        }
        $receiver.textColor = ContextCompat.getColor(page.onboarding, android.R.color.white);

        return Unit.INSTANCE;
    }
}
