package bottombar

import android.view.View

/** Where a menu's bottom bar sits in its menu. */
enum class BottomBarPosition {
    BOTTOM,
}

/**
 * The bottom bar's place in a sub-menu ([view]); CollageAdjustSubMenuView builds it before its
 * children are added.
 */
class BottomBarBehavior(val view: View, val position: BottomBarPosition)
