/*
 * Compose content for the login activity, chosen by kind. Kind 0 draws LoginScreen with the
 * activity's view model and a remembered ClickAction. Any other kind draws a TextButton whose
 * content is a remembered LoginContentLambda of kind 0, so the two kinds nest.
 */
package signin;

import actions.ClickAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import ixvelio.app.remove.screen.login.LoginScreenKt;
import ixvelio.app.remove.screen.login.LoginActivity;
import app.theme.ButtonStyles;

public final class LoginContentLambda implements Function2 {
    public final int kind;
    public final LoginActivity activity;
    public LoginContentLambda(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit p23 = Unit.INSTANCE;
        final LoginActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                Composer p12 = (Composer) p1;
                int i1 = ((Number) p2).intValue();
                // When the low two bits of the changed flags equal 2 and the composer allows
                // skipping, the group is skipped and the previous output is kept.
                if (((i1 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // The remember logic sits in its own replace group, which endReplaceGroup must
                    // close before LoginScreen is called.
                    p12.startReplaceGroup(-766658841);
                    boolean z1 = p12.changed(activity);
                    Object p13 = p12.rememberedValue();
                    // Reuse the remembered callback unless the activity changed
                    if (z1 || p13 == Composer.Companion.getEmpty()) {
                        // The ClickAction of kind 9 is stored, so recompositions pass LoginScreen
                        // the same instance.
                        p13 = new ClickAction(activity, 9);
                        p12.updateRememberedValue(p13);
                    }
                    p12.endReplaceGroup();
                    LoginActivity.Companion stableIndex = LoginActivity.Companion;
                    LoginScreenKt.LoginScreen((Function0) p13, activity.getViewModel(), p12, 0);
                }
                return p23;
            }
            default: {
                Composer p14 = (Composer) p1;
                int i2 = ((Number) p2).intValue();
                if (((i2 & 3) == 2) && (p14.getSkipping())) {
                    p14.skipToGroupEnd();
                }else{
                    int switchingKey = -1120112791;
                    // The inner lambda is remembered and tracked under a fixed key, so
                    // recompositions reuse it.
                    ButtonStyles.TextButton(false, ComposableLambdaKt.rememberComposableLambda(switchingKey, true, new LoginContentLambda(activity, 0), p14, 54), p14, 48, 1);
                }
                return p23;
            }
        }
    }
}
