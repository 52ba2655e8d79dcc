package signin;

import jn.c0_2;

import ixvelio.app.remove.R;

import app.ui.lambda.a1_2;
import app.ui.lambda.p4;

import tg.e1_2;

import theme.TextStyles;

/**
 * One stateless composable lambda per kind, shared through the static instances below.
 */
public final class LoginSingletons implements wn.p_2 {
    public final int kind;
    public LoginSingletons(int kind) {
        this.kind = kind;
    }
    public static final LoginSingletons loginFailedTitleLambda = new LoginSingletons(0);

    public static final LoginSingletons loginFailedDescLambda = new LoginSingletons(1);

    public static final LoginSingletons signinButtonLambda = new LoginSingletons(2);

    public static final LoginSingletons closeIconLambda = new LoginSingletons(3);

    public static final LoginSingletons loginFailedTitleRetryLambda = new LoginSingletons(4);
    public static final LoginSingletons loginFailedDescRetryLambda  = new LoginSingletons(5);
    public static final LoginSingletons emailMethodLambda           = new LoginSingletons(6);
    public static final LoginSingletons backArrowLambda             = new LoginSingletons(7);
    public static final LoginSingletons enterEmailLambda            = new LoginSingletons(8);

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each case skips drawing when the composer reports nothing changed
        switch (this.kind) {
            case 0: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i1 = ((Number)p2).intValue();
                if (((i1 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    // The mask 131070 marks every argument after the text as defaulted.
                    p4.b(e1_2.v(R.string.login_failed_title, p12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return c0_2.a;
            }
            case 1: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i2 = ((Number)p2).intValue();
                if (((i2 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    p4.b(e1_2.v(R.string.login_failed_des, p12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return c0_2.a;
            }
            case 2: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i3 = ((Number)p2).intValue();
                if (((i3 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    p4.b(e1_2.v(R.string.setting_button_signin, p12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return c0_2.a;
            }
            case 3: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i4 = ((Number)p2).intValue();
                if (((i4 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    // 48 and 12 are the changed and default flags for the icon call.
                    a1_2.a(pj.m_2.q(R.drawable.ic_close, p12, 6), null, null, 0L, p12, 48, 12);
                }
                return c0_2.a;
            }
            case 4: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i5 = ((Number)p2).intValue();
                if (((i5 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    p4.b(e1_2.v(R.string.login_failed_title, p12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return c0_2.a;
            }
            case 5: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i6 = ((Number)p2).intValue();
                if (((i6 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    p4.b(e1_2.v(R.string.login_failed_des, p12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return c0_2.a;
            }
            case 6: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i7 = ((Number)p2).intValue();
                if (((i7 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    p4.b(e1_2.v(R.string.social_signin_method_email, p12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131070);
                }
                return c0_2.a;
            }
            case 7: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i8 = ((Number)p2).intValue();
                if (((i8 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    a1_2.a(pj.m_2.q(R.drawable.ic_baseline_arrow_back_24, p12, 6), null, null, 0L, p12, 48, 12);
                }
                return c0_2.a;
            }
            default: {
                w0.o_2 p12 = (w0.o_2)p1;
                int i9 = ((Number)p2).intValue();
                if (((i9 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    // Unlike the other kinds, this call passes a hint style, so the default mask
                    // 131066 also clears that argument's bit.
                    p4.b(e1_2.v(R.string.text_input_enter_email, p12), null, TextStyles.inputHint, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p12, 0, 0, 131066);
                }
                return c0_2.a;
            }
        }
    }
}
