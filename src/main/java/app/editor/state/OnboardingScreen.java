/*
 * Composable content lambdas for the onboarding activity, with behaviour chosen by variant.
 * Variant 0 remembers a back callback built from the activity and passes it to OnboardingNavHost.
 * Any other variant renders ButtonStyles.TextButton, whose content is a remembered variant-0
 * instance of this same class. Both paths skip their body when Compose reports the inputs
 * unchanged.
 */
package app.editor.state;

import androidx.activity.e_2;

import app.theme.ButtonStyles;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;

import ixvelio.app.remove.screen.onboarding.OnboardingActivity;

public final class OnboardingScreen implements Function2 {
    public final int variant;
    public final OnboardingActivity activity;

    public OnboardingScreen(OnboardingActivity onboardingActivity, int i) {
        this.variant = i;
        this.activity = onboardingActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips only when the low two bits of the changed mask equal 2 and the composer is
                // skipping; otherwise the body is composed again.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The replace group brackets the remember logic and must be closed by
                    // endReplaceGroup before OnboardingNavHost is emitted.
                    composer.startReplaceGroup(1438121461);
                    OnboardingActivity onboardingActivity = this.activity;
                    boolean changed = composer.changed(onboardingActivity);
                    Object remembered = composer.rememberedValue();
                    // The callback is rebuilt when the activity differs from the last composition
                    // or nothing has been remembered yet; otherwise the stored instance is reused,
                    // keeping its identity stable across recompositions.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new e_2(onboardingActivity, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onBack = (Function0) remembered;
                    composer.endReplaceGroup();
                    OnboardingNavHostKt.OnboardingNavHost(onBack, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ButtonStyles.TextButton(true, ComposableLambdaKt.rememberComposableLambda(-1994942191, true, new OnboardingScreen(this.activity, 0), composer2, 54), composer2, 54, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
