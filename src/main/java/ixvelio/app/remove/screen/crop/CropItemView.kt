/*
 * Shows one crop option as an Epoxy item view, inflating editor_crop_item_view into itself and
 * binding it as CategoryItemBinding. Epoxy sets the icon, title, selection and click listener
 * through the annotated setters. applyProps then pushes all of them onto the child views together.
 */
package ixvelio.app.remove.screen.crop

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.R
import databinding.CategoryItemBinding

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class CropItemView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null) {
    /**
     * The layout is inflated without attaching and then added by hand, so its root is this view's
     * only child and the root of the binding.
     */
    val binding = CategoryItemBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.editor_crop_item_view, this, false).also {
            addView(it)
        },
    )

    @get:DrawableRes
    @setparam:DrawableRes
    @set:ModelProp
    var icon: Int = -1

    /**
     * lateinit means applyProps throws if it runs before the model has set a title.
     */
    @set:ModelProp
    lateinit var title: String

    @set:ModelProp
    var itemSelected: Boolean = false

    @set:CallbackProp
    var clickListener: OnClickListener? = null

    // Applies the bound props to the child views once the model has set them all.
    @AfterPropsSet
    fun applyProps() {
        binding.icon.setImageResource(icon)
        binding.title.text = title
        // Selection is shown through the root's selected state rather than by changing the icon or
        // title.
        binding.root.isSelected = itemSelected
        binding.root.setOnClickListener(clickListener)
    }
}
