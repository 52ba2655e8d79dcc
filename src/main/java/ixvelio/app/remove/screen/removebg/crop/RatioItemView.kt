/*
 * Builds in code a square icon box above a small centred label, wrapped in a padded vertical
 * column. The icon, label and column are kept in views for the model to fill. The label's colour
 * follows its selected state: black when selected, grey otherwise.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import extensions.toPx

/**
 * One crop ratio of the list: its icon over its label. RatioItemViewModel sizes the icon, sets
 * the label and the selection from the fields bound here.
 */
class RatioItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class Views(val container: LinearLayout, val icon: AppCompatImageView, val label: TextView)

    /** The icon's longer side for a fixed ratio. */
    val maxSize = 32.toPx(context)

    lateinit var ratio: CropAspectRatio
    var itemSelected = false
    var clickListener: OnClickListener? = null

    val views: Views

    init {
        val icon = AppCompatImageView(context)
        val iconBox = FrameLayout(context).apply {
            // The icon starts out filling its whole maxSize box, centred; maxSize is already in
            // pixels through toPx.
            addView(icon, LayoutParams(maxSize, maxSize, Gravity.CENTER))
        }
        val label = TextView(context).apply {
            textSize = 12f
            gravity = Gravity.CENTER
            // The selected item's label is highlighted.
            setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(Color.BLACK, Color.GRAY)))
            // The label takes its pressed and selected state from its parent column, which is how
            // the colour list switches.
            isDuplicateParentStateEnabled = true
        }
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // 8 is converted to pixels and applied on every side.
            val padding = 8.toPx(context)
            setPadding(padding, padding, padding, padding)
            // The box is fixed at maxSize square, so every item keeps the same height whatever
            // icon it shows.
            addView(iconBox, LinearLayout.LayoutParams(maxSize, maxSize))
            addView(label, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        // Like the label, the icon mirrors its parent's state, so a selector drawable on it can
        // react to selection.
        icon.isDuplicateParentStateEnabled = true
        addView(container, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // These are kept so the model can reach the views without walking the hierarchy.
        views = Views(container, icon, label)
    }
}
