/*
 * Epoxy item view showing a font preview card: the generated model sets item, itemSelected and
 * clickListener, then bind applies them, outlining the card in blue_500 when selected and making
 * the outline transparent otherwise.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.FontItemViewBinding

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class FontItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this as parent attaches the layout's views directly to this ConstraintLayout.
     */
    private val binding = FontItemViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Must be set before bind runs, or reading it throws UninitializedPropertyAccessException.
     */
    @set:ModelProp
    lateinit var item: FontItem

    @set:ModelProp
    var itemSelected: Boolean = false

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    // Applies the bound props to the card and preview text
    @AfterPropsSet
    fun bind() {
        if (itemSelected) {
            binding.card.strokeColor =
                ContextCompat.getColor(context, R.color.blue_500)
        } else {
            binding.card.strokeColor = Color.TRANSPARENT
        }
        binding.text.text = item.text
        val typeface = ResourcesCompat.getFont(context, item.font)
        binding.text.typeface = typeface
        // The size is applied in scaled pixels, so the default 24f follows the user's font scale
        // setting.
        binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.fontSize)
        setOnClickListener(clickListener)
    }
}
