/*
 * Click listener for the collage screen whose action picks the handler: 0 clears the collage
 * selection, 1 dismisses the tip popup if there is one, and any other value opens the enhance
 * intent with source select_template.
 */
package app.minebex.state

import android.view.View
import ixvelio.app.remove.screen.minebex.MineBexActivity
import app.premium.EnhanceIntents

// The action selects which of the activity's click handlers runs.
class MineBexClickListener(
    private val activity: MineBexActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.binding.collageView.clearSelection()
            1 -> activity.tipPopup?.dismiss(false)
            else -> activity.startActivity(EnhanceIntents.createIntent(activity, "select_template"))
        }
    }
}
