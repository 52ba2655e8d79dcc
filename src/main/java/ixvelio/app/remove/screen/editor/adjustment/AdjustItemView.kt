/*
 * Holds one adjustment tile's views, inflated into this frame at construction, and the tile's
 * state: icon resource, selection flag, click listener, title and value.
 */
package ixvelio.app.remove.screen.editor.adjustment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.AdjustmentItemBinding

/** One adjustment tile: icon over title; the model binds the fields into the views. */
class AdjustItemView(context: Context) : FrameLayout(context) {
    /**
     * Inflated with this frame as the parent, so the tile's views live under this view from the
     * start.
     */
    @JvmField
    val binding: AdjustmentItemBinding = AdjustmentItemBinding.inflate(LayoutInflater.from(context), this)

    @JvmField
    var icon: Int = 0

    @JvmField
    var selected: Boolean = false

    @JvmField
    var clickListener: View.OnClickListener? = null

    var title: String? = null

    var value: Float = 0f

    /**
     * This setter and the two below only store the value; none of them changes a view.
     */
    fun setIcon(icon: Int) {
        this.icon = icon
    }

    fun setItemSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
