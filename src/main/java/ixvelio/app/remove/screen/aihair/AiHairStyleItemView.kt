/*
 * Row view for one hair style, created by Epoxy's generated AiHairStyleItemViewModel at
 * wrap-content size. Epoxy passes style, selection and click listener through the annotated
 * setters.
 */
package ixvelio.app.remove.screen.aihair

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bindings.AiHairStyleItemViewBinding
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.R
import ixvelio.app.remove.data.AIHairStyle

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class AiHairStyleItemView(
    context: Context,
) : FrameLayout(context, null) {
    val binding: AiHairStyleItemViewBinding

    @set:ModelProp
    lateinit var style: AIHairStyle

    @set:ModelProp
    var itemSelected: Boolean = false

    /**
     * Epoxy sets callback props to null when the view is unbound.
     */
    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    init {
        // attachToRoot is true, so the layout's views become children of this FrameLayout, where
        // bind(this) finds them.
        LayoutInflater.from(context).inflate(R.layout.ai_hair_style_item_view, this, true)
        binding = AiHairStyleItemViewBinding.bind(this)
    }
}
