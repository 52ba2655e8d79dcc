package signin;

import jn.c0_2;

/**
 * Every kind does the same thing: it clears the loading state on the target.
 */
public final class DismissAction implements wn.a_2 {
    public final SignInViewModel target;
    public final int kind;
    public DismissAction(SignInViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.target.resetLoading();
                return c0_2.a;
            case 1:
                this.target.resetLoading();
                return c0_2.a;
            case 2:
                this.target.resetLoading();
                return c0_2.a;
            default:
                this.target.resetLoading();
                return c0_2.a;
        }
    }
}
