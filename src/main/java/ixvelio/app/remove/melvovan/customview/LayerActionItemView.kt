/*
 * Inflates a row layout holding an icon, a title and a dot, wraps those views in a binding, and
 * styles them from XML attributes read once at construction. Construction fails with
 * NullPointerException when any of the three views is absent from the layout. Afterwards, callers
 * reach the title and icon through the getters and toggle the dot with setDotVisible.
 */
package ixvelio.app.remove.melvovan.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.UnlockProBannerBinding
import ixvelio.app.remove.R
import styles.Styleables

class LayerActionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val binding: UnlockProBannerBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes
        // this frame's only child; its layout params are replaced below so it fills the frame.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_layer_action_item, this, false)
        addView(view)
        val layout = view as LinearLayout
        val icon = views.ViewFinder.findChildView(R.id.icon, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
        val title = views.ViewFinder.findChildView(R.id.title, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val viewDot = views.ViewFinder.findChildView(R.id.view_dot, view) as View?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_dot))

        binding = UnlockProBannerBinding(layout, icon, title, viewDot)

        layout.layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        // Indices follow Styleables.layerActionItemView: index 2 is read as the icon resource, 3
        // as the title text, 0 as a pixel dimension for the title size and 1 as the title color.
        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleables.layerActionItemView, 0, 0)
        try {
            // icon
            icon.setImageResource(typedArray.getResourceId(2, 0))
            // title
            title.text = typedArray.getString(3)
            val textSize = typedArray.getDimension(0, 0f)
            // An unset size reads as 0, so the size from the layout is kept. A set size is applied
            // as raw pixels because getDimension has already converted it.
            if (textSize > 0f) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            // A color resource is resolved through the context; a direct color value is applied as it is
            val textColor = typedArray.getColor(1, 0)
            // The resource id is zero when the attribute holds a direct color rather than a
            // reference, so the value itself is used in that case.
            val textColorRes = typedArray.getResourceId(1, 0)
            // When the attribute is unset neither branch runs; without the hasValue test, the
            // default 0 (a fully transparent color) would be applied to the title.
            if (textColorRes > 0) {
                title.setTextColor(ContextCompat.getColor(context, textColorRes))
            } else if (typedArray.hasValue(1)) {
                title.setTextColor(textColor)
            }
        } finally {
            // Recycled in finally so the array is released even when one of the setters above
            // throws.
            typedArray.recycle()
        }
    }

    val textView: TextView
        get() = binding.thirdState as TextView

    val imageView: ImageView
        get() = binding.firstState as ImageView

    /**
     * INVISIBLE rather than GONE keeps the dot's space, so hiding it leaves the row's layout
     * unchanged.
     */
    fun setDotVisible(isVisible: Boolean) {
        (binding.secondState as View).visibility = if (isVisible) VISIBLE else INVISIBLE
    }
}
