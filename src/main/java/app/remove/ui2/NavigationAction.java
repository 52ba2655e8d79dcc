package app.remove.ui2;

import jn.c0_2;

import wn.a_2;

public final class NavigationAction implements a_2 {
    public final int variant;
    public final BaseActivity owner;

    public NavigationAction(BaseActivity baseActivity, int i) {
        this.variant = i;
        this.owner = baseActivity;
    }

    @Override
    public final Object invoke() {
        // Variant 0 does nothing and returns the unit value; every other variant asks the owning
        // activity to show the rating dialog if needed.
        switch (this.variant) {
            case 0:
                return c0_2.a;
            default:
                this.owner.showRatingDialogIfNeeded();
                return c0_2.a;
        }
    }
}
