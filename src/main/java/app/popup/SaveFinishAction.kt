/*
 * Opens the premium plan screen from the save dialog, naming the activity by its class name and
 * passing service "remove_watermark"; ActionClickListener's code 3 calls the same openPremium.
 */
package app.popup

import android.content.Intent
import android.view.View

/**
 * The save dialog's remove-logo row: opens the premium plans.
 */
class SaveFinishAction(private val dialog: SaveFinishDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        openPremium(dialog)
    }

    companion object {
        private const val PREMIUM_ACTIVITY = "ixvelio.app.remove.screen.premium.PremiumPlanActivity"

        fun openPremium(dialog: SaveFinishDialog) {
            // Throws if the dialog is no longer attached to a context.
            val context = dialog.requireContext()
            dialog.startActivity(Intent().setClassName(context, PREMIUM_ACTIVITY).putExtra("service", "remove_watermark"))
        }
    }
}
