/*
 * Forwards slider movements to the border preview. Mode 0 sets the border size, and any other mode
 * value sets the corner radius. Both go to the borderView, which is reached through the menu
 * view's callbacks and the activity binding.
 */
package app.remove.border

import com.google.android.material.slider.Slider
import app.minebex.state.MineBexMenuCallbacks
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuView
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuHost

class BorderSliderListener(
    @JvmField val menuView: BorderMenuView,
    @JvmField val mode: Int
) : Slider.OnChangeListener {

    /**
     * fromUser is never checked, so a value set from code reaches the border view the same way a
     * drag does.
     */
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // With null callbacks the change is dropped. Non-null callbacks must be
                // MineBexMenuCallbacks, or the cast throws.
                val menuHosts: BorderMenuHost? = this.menuView.callbacks
                if (menuHosts != null) {
                    (menuHosts as MineBexMenuCallbacks).activity.binding.borderView.setBorderSize(value)
                }
            }

            else -> {
                // This branch uses the same null guard and cast as mode 0. Only the setter
                // differs, so every mode other than 0 is treated as corner radius.
                val menuHosts: BorderMenuHost? = this.menuView.callbacks
                if (menuHosts != null) {
                    (menuHosts as MineBexMenuCallbacks).activity.binding.borderView.setCornerRadius(value)
                }
            }
        }
    }
}
