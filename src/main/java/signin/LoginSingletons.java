/*
 * Shared composable lambdas for the login screens, with one static instance for each kind from 0
 * to 8. Each kind draws a single element: either a text from a string resource through
 * TextComposable, or an icon from a drawable through IconComposables. Each static instance is tied
 * to its text or icon only by its kind number.
 */
package signin;

import kotlin.Unit;

import ixvelio.app.remove.R;

import material.IconComposables;
import app.ui.lambda.TextComposable;

import androidx.compose.ui.res.StringResources_androidKt;

import theme.TextStyles;

public final class LoginSingletons implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the case in invoke; values above 7 all fall to the default case, which draws the
     * email hint.
     */
    public final int kind;
    public LoginSingletons(int kind) {
        this.kind = kind;
    }
    /**
     * Kinds 0 to 3 back LoginComposables, and kinds 4 to 8 back EmailLoginComposables.
     */
    public static final LoginSingletons loginFailedTitleLambda = new LoginSingletons(0);

    public static final LoginSingletons loginFailedDescLambda = new LoginSingletons(1);

    public static final LoginSingletons signinButtonLambda = new LoginSingletons(2);

    public static final LoginSingletons closeIconLambda = new LoginSingletons(3);

    /**
     * Kinds 4 and 5 draw the same strings as kinds 0 and 1, but they are separate instances used
     * by the email screen's lambdas.
     */
    public static final LoginSingletons loginFailedTitleRetryLambda = new LoginSingletons(4);
    public static final LoginSingletons loginFailedDescRetryLambda  = new LoginSingletons(5);
    public static final LoginSingletons emailMethodLambda           = new LoginSingletons(6);
    public static final LoginSingletons backArrowLambda             = new LoginSingletons(7);
    public static final LoginSingletons enterEmailLambda            = new LoginSingletons(8);

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case skips drawing when the composer reports nothing changed
        switch (this.kind) {
            // Cases 0 to 2, cases 4 to 6 and the default case draw text, while cases 3 and 7 draw
            // icons.
            case 0: {
                // Each case casts p1 to Composer and p2 to Number, so an argument of another type
                // fails the cast.
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i1 = ((Number)p2).intValue();
                if (((i1 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Draws the failed-login title; only the text and the composer are given, and
                    // every other argument is null, zero or false.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.login_failed_title, p12, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i2 = ((Number)p2).intValue();
                if (((i2 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Draws the failed-login description string.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.login_failed_des, p12, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i3 = ((Number)p2).intValue();
                if (((i3 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Draws the sign-in label from the settings sign-in string.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.setting_button_signin, p12, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i4 = ((Number)p2).intValue();
                if (((i4 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Draws the close drawable, leaving the optional arguments null or zero.
                    IconComposables.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_close, p12, 6), null, null, 0L, p12, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i5 = ((Number)p2).intValue();
                if (((i5 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Same output as kind 0.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.login_failed_title, p12, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i6 = ((Number)p2).intValue();
                if (((i6 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Same output as kind 1.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.login_failed_des, p12, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i7 = ((Number)p2).intValue();
                if (((i7 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Draws the email sign-in method label.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.social_signin_method_email, p12, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i8 = ((Number)p2).intValue();
                if (((i8 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Draws the back arrow drawable with the same arguments as the close icon of
                    // kind 3.
                    IconComposables.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_baseline_arrow_back_24, p12, 6), null, null, 0L, p12, 48, 12);
                }
                return Unit.INSTANCE;
            }
            // Handles kind 8 and any kind not listed above.
            default: {
                androidx.compose.runtime.Composer p12 = (androidx.compose.runtime.Composer)p1;
                int i9 = ((Number)p2).intValue();
                if (((i9 & 3) == 2) && (p12.getSkipping())) {
                    p12.skipToGroupEnd();
                }else{
                    // Unlike the other text cases, this one passes TextStyles.inputHint as its
                    // third argument.
                    TextComposable.text(StringResources_androidKt.stringResource(R.string.text_input_enter_email, p12, 0), null, TextStyles.inputHint, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131066);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
