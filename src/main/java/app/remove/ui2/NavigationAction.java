/*
 * Zero-argument callback bound to a BaseActivity: variant 0 does nothing, and any other variant
 * calls showRatingDialogIfNeeded on that activity. Both paths return Unit.
 */
package app.remove.ui2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    public final int variant;
    public final BaseActivity owner;

    /**
     * The second argument is the variant.
     */
    public NavigationAction(BaseActivity baseActivity, int i) {
        this.variant = i;
        this.owner = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                this.owner.showRatingDialogIfNeeded();
                return Unit.INSTANCE;
        }
    }
}
