package calsatro

import android.view.View
import ixvelio.app.remove.customview.SaveButton

/**
 * Click listener of the SaveButton rows: index 0 is the reach-limit row, 1 the save row; both hand
 * the tap to the button's click listener.
 */
class SaveButtonClickListener(private val button: SaveButton, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> button.clickListener?.invoke()
            else -> button.clickListener?.invoke()
        }
    }
}
