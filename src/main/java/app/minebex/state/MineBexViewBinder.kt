/*
 * Function object for the collage screen, with action choosing its role. Action 0 binds a popup
 * view: it finds the OK button and the Lottie icon, wires the OK button to dismiss the tip popup
 * and returns an empty lambda. Any other action takes a hex color string and sets it as the
 * collage background.
 */
package app.minebex.state

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.minebex.MineBexActivity

class MineBexViewBinder(
    private val activity: MineBexActivity,
    private val action: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                val view = p1 as View
                // missingId tracks the lookup in progress, so the exception names the first child
                // that was not found.
                var missingId = R.id.btn_ok
                val okButton = ViewBindings.findChildViewById<View>(view, R.id.btn_ok) as Button?
                if (okButton != null) {
                    missingId = R.id.icon_lottie
                    if (ViewBindings.findChildViewById<View>(view, R.id.icon_lottie) as LottieAnimationView? != null) {
                        // The popup root must be a LinearLayout, or the cast throws.
                        val root = view as LinearLayout
                        val result: () -> Unit = {}
                        // Consumes clicks on the popup body
                        root.setOnClickListener { }
                        okButton.setOnClickListener(MineBexClickListener(activity, 1))
                        return result
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                // The hex string comes without the hash sign, so FF8800 becomes #FF8800.
                val colorHex = p1 as String
                activity.viewModel.setBackgroundColor("#$colorHex")
                return Unit
            }
        }
    }
}
