package app.popup

import androidx.annotation.StringRes
import ixvelio.app.remove.R

/** The tooltips TooltipHelper shows, each with its text. */
enum class TooltipType(@StringRes val textRes: Int) {
    SUPER_ERASE_ONBOARDING(R.string.removeobj_tooltip_super_erase)
}
