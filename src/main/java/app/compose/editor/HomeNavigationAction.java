/*
 * Maps an integer action id to one step on a NavController. Ids 0, 3 and 7 navigate to the routes
 * "remove_bg", "email_login" and "id_photo_picker". Id 6 logs a back-click analytics event and
 * then pops the back stack, and every other id just pops it. invoke returns Unit on every path.
 */
package app.compose.editor;

import android.os.Bundle;

import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity;

public final class HomeNavigationAction implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final androidx.navigation.NavController navigator;

    public HomeNavigationAction(androidx.navigation.NavController navigator, int i) {
        this.actionId = i;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.navigation.NavController navigator = this.navigator;
        switch (this.actionId) {
            case 0:
                navigator.navigate("remove_bg");
                return unit;
            case 1:
                navigator.popBackStack();
                return unit;
            case 2:
                navigator.popBackStack();
                return unit;
            case 3:
                navigator.navigate("email_login");
                return unit;
            case 4:
                navigator.popBackStack();
                return unit;
            case 5:
                navigator.popBackStack();
                return unit;
            // The event is logged before popping, so it is recorded even when popBackStack finds
            // nothing to pop.
            case 6:
                Bundle bundle = new Bundle();
                analytics.AnalyticsHolder.get().analytics.logEvent("PASSPORT_MAKER_TEMPLATE_SELECT_CLICK_BACK", bundle);
                navigator.popBackStack();
                return unit;
            case 7:
                int stable = NorviTraHomeComposeActivity.STABLE;
                navigator.navigate("id_photo_picker");
                return unit;
            // Ids 1, 2, 4 and 5, and any unlisted value including negatives, end up popping the
            // back stack.
            default:
                navigator.popBackStack();
                return unit;
        }
    }
}
