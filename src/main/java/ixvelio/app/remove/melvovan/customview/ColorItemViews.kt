package ixvelio.app.remove.melvovan.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView
import ixvelio.app.remove.databinding.IxvelioColorItemViewBinding

/** A colour string as a colour int; what does not parse (null, empty, "transparent") is Color.TRANSPARENT. */
fun getTransparentStringToSolid(color: String?): Int =
    runCatching { Color.parseColor(color) }.getOrDefault(Color.TRANSPARENT)

/** The swatch view of [ColorItemModel]: the colour, and a check with a dim overlay when selected. */
class ColorItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val views: IxvelioColorItemViewBinding = IxvelioColorItemViewBinding.inflate(LayoutInflater.from(context), this)
    var color: String? = null
    var itemSelected: Boolean = false
    var iconSizeDp: Float = 0f
    var clickListener: View.OnClickListener? = null
}

/** The colour picker tile of [ColorPickerItemModel]: a card sized from [size] (dp). */
class ColorPickerItemView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {
    var size: Float = 0f
    var iconSizeDp: Float = 0f
    var clickListener: View.OnClickListener? = null
}
