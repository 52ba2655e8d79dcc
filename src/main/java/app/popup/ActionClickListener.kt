/*
 * Turns each button's action code into the save dialog's matching callback, run before any
 * dismiss; a null callback skips straight to the dismiss.
 */
package app.popup

import android.content.Intent
import android.view.View

/**
 * The save dialog's buttons, picked by action: 0 close, 1 new image, 2 share, 3 unlock pro, 4 home.
 */
class ActionClickListener(private val dialog: SaveFinishDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                dialog.onCloseClick?.invoke()
                dialog.dismiss()
            }
            1 -> {
                dialog.onAddNewClick?.invoke()
                dialog.dismiss()
            }
            // Share and premium leave the dialog open; any code outside 0 to 3 acts as home.
            2 -> dialog.onShareClick?.invoke("share")
            3 -> SaveFinishAction.openPremium(dialog)
            else -> {
                dialog.onGoHomeClick?.invoke()
                dialog.dismiss()
            }
        }
    }
}
