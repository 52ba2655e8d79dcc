package homescreen;

import app.dialog.binding.SnapService;
import app.home.LimitedDealBanner;
import app.home.PassportToolContent;
import app.home.ProBadgeContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Written: hands the first commit's explicit-Composer home pieces (compiled after the main Kotlin,
 * which cannot name them; Java can) to HomeComposables, which calls each with its Composer.
 */
public final class HomeSlots {
    private HomeSlots() {
    }

    /** The app-name row, with the diamond for pro users (ProBadgeContent variant 0). */
    public static Function2<Object, Object, Object> appName(boolean isPro) {
        return new ProBadgeContent(isPro, 0);
    }

    /** The recommend label, black on a pro card and white otherwise (ProBadgeContent's other variant). */
    public static Function2<Object, Object, Object> recommendBadge(boolean isPro) {
        return new ProBadgeContent(isPro, 1);
    }

    /** The Pro button's gift, label and countdown while the limited deal runs. */
    public static Function2<Object, Object, Object> limitedDeal(long startTimeMillis, long durationMillis, Function0<Unit> onZero) {
        return new LimitedDealBanner(startTimeMillis, durationMillis, onZero);
    }

    /** A tier service's tile: its icon, badge and title (PassportToolContent kind 0, not selected). */
    public static Function2<Object, Object, Object> serviceTile(SnapService service) {
        return new PassportToolContent(0, service, false);
    }
}
