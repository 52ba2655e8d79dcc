/*
 * No-argument callback that calls resetLoading on the sign-in view model and returns Unit. Every
 * kind value, including values that are not listed, runs that same call, so kind has no effect on
 * the result.
 */
package signin;

import kotlin.Unit;

public final class DismissAction implements kotlin.jvm.functions.Function0 {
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
                return Unit.INSTANCE;
            case 1:
                this.target.resetLoading();
                return Unit.INSTANCE;
            case 2:
                this.target.resetLoading();
                return Unit.INSTANCE;
            default:
                this.target.resetLoading();
                return Unit.INSTANCE;
        }
    }
}
