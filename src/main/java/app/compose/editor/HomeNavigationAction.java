package app.compose.editor;

import android.os.Bundle;

import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity;

/**
 * One action object per click target; actionId picks the branch, and every branch returns the Unit
 * instance so it fits a no-argument callback.
 */
public final class HomeNavigationAction implements wn.a_2 {
    public final int actionId;
    public final u7.j0_2 navigator;

    public HomeNavigationAction(u7.j0_2 navigator, int i) {
        this.actionId = i;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        jn.c0_2 unit = jn.c0_2.a;
        u7.j0_2 navigator = this.navigator;
        switch (this.actionId) {
            case 0:
                u7.j0_2.m(navigator, "remove_bg");
                return unit;
            case 1:
                navigator.n();
                return unit;
            case 2:
                navigator.n();
                return unit;
            case 3:
                u7.j0_2.m(navigator, "email_login");
                return unit;
            case 4:
                navigator.n();
                return unit;
            case 5:
                navigator.n();
                return unit;
            case 6:
                Bundle bundle = new Bundle();
                // The analytics event is logged before navigating back, so it is recorded even
                // though this screen is popped right after.
                gg.a_2.a().a.zzy("PASSPORT_MAKER_TEMPLATE_SELECT_CLICK_BACK", bundle);
                navigator.n();
                return unit;
            case 7:
                // Reading this static field first makes the activity class load before the route
                // change; the value itself is unused.
                int stable = NorviTraHomeComposeActivity.STABLE;
                u7.j0_2.m(navigator, "id_photo_picker");
                return unit;
            default:
                navigator.n();
                return unit;
        }
    }
}
