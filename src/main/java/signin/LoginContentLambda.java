package signin;

import actions.ClickAction;
import jn.c0_2;
import login.LoginScreenKt;
import ixvelio.app.remove.screen.login.LoginActivity;
import app.theme.ButtonStyles;

/**
 * kind 0 draws the login screen; any other kind wraps kind 0 in a text-button theme.
 */
public final class LoginContentLambda implements wn.p_2 {
    public final int kind;
    public final LoginActivity activity;
    public LoginContentLambda(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        c0_2 p23 = c0_2.a;
        final LoginActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                w0.o_2 p12 = (w0.o_2) p1;
                int i1 = ((Number) p2).intValue();
                if (((i1 & 3) == 2) && (p12.x())) {
                    p12.L();
                }else{
                    // The start group must be closed by p(false) below, or the composer's group
                    // stack goes out of balance.
                    p12.R(-766658841);
                    boolean z1 = p12.h(activity);
                    Object p13 = p12.G();
                    // Reuse the remembered callback unless the activity changed
                    if (z1 || p13 == w0.l_2.a) {
                        p13 = new ClickAction(activity, 9);
                        p12.b0(p13);
                    }
                    p12.p(false);
                    int stableIndex = LoginActivity.STABLE_INDEX;
                    LoginScreenKt.LoginScreen((wn.a_2) p13, activity.getViewModel(), p12, 0);
                }
                return p23;
            }
            default: {
                w0.o_2 p14 = (w0.o_2) p1;
                int i2 = ((Number) p2).intValue();
                if (((i2 & 3) == 2) && (p14.x())) {
                    p14.L();
                }else{
                    int switchingKey = -1120112791;
                    // Kind 0 is wrapped under a fixed key so it is remembered across
                    // recompositions.
                    ButtonStyles.TextButton(false, e1.e_2.c(switchingKey, new LoginContentLambda(activity, 0), p14), p14, 48, 1);
                }
                return p23;
            }
        }
    }
}
