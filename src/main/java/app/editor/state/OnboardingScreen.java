package app.editor.state;

import androidx.activity.e_2;

import app.theme.ButtonStyles;

import basics.Unit;

import callbacks.ActionCallback;
import callbacks.BrushSizeCallback;

import com.android.billingclient.api.p_2;

import composition.ComposableLambdaFactory;

import runtime.Composer;
import runtime.ComposerEmpty;

import ixvelio.app.remove.screen.onboarding.OnboardingActivity;

/**
 * Variant 0 builds the back action; any other variant wraps variant 0 inside a TextButton.
 */
public final class OnboardingScreen implements BrushSizeCallback {
    public final int variant;
    public final OnboardingActivity activity;

    public OnboardingScreen(OnboardingActivity onboardingActivity, int i) {
        this.variant = i;
        this.activity = onboardingActivity;
    }

    @Override // callbacks.BrushSizeCallback
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The replace group key must stay stable so the remembered callback lines up
                    // across recompositions.
                    composer.startReplaceGroup(1438121461);
                    OnboardingActivity onboardingActivity = this.activity;
                    boolean changed = composer.changed(onboardingActivity);
                    Object remembered = composer.rememberedValue();
                    // Rebuilds the callback only when the activity changed or nothing has been
                    // remembered yet.
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new e_2(onboardingActivity, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    ActionCallback onBack = (ActionCallback) remembered;
                    composer.endGroup(false);
                    p_2.d(onBack, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // Passes a new variant 0 instance as content, which reuses the same activity.
                    ButtonStyles.TextButton(true, ComposableLambdaFactory.rememberComposableLambda(-1994942191, new OnboardingScreen(this.activity, 0), composer2), composer2, 54, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
