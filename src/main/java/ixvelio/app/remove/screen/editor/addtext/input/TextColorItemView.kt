/*
 * Renders one color swatch card in the text color row. Epoxy sets the color string and selection
 * flag, then afterPropsSet parses the string to fill the swatch and toggles the selected,
 * unselected and check icons. Strings that cannot be parsed and fully transparent colors both fall
 * back to a transparent-circle drawable instead of a solid fill.
 */
package ixvelio.app.remove.screen.editor.addtext.input

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import ixvelio.app.remove.databinding.EditorTextColorItemViewBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.R
import app.delayed.DensityUtils

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class TextColorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {
    private val binding: EditorTextColorItemViewBinding = EditorTextColorItemViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        cardElevation = DensityUtils.dpToPx(2f).toFloat()
        radius = context.resources.getDimensionPixelSize(R.dimen.margin_3).toFloat()
    }

    @set:ModelProp
    lateinit var color: String

    @set:ModelProp
    var itemSelected: Boolean = false

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    @AfterPropsSet
    fun afterPropsSet() {
        setOnClickListener(clickListener)
        binding.swatch.apply {
            try {
                // For example, "#00000000" parses to 0, which equals Color.TRANSPARENT, so it gets
                // the drawable, while "#FF0000" becomes a solid red fill.
                val colorInt = Color.parseColor(color)
                if (colorInt == Color.TRANSPARENT) {
                    setBackgroundResource(R.drawable.ic_transparent_circle)
                } else {
                    setBackgroundColor(colorInt)
                }
            } catch (ignored: Exception) {
                setBackgroundResource(R.drawable.ic_transparent_circle)
            }
        }
        binding.apply {
            unselectedIcon.isVisible = !itemSelected
            selectedIcon.isVisible = itemSelected
            checkIcon.isVisible = itemSelected
        }
    }
}
