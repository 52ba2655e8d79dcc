/*
 * Shows the "no color" choice in the text color row as an Epoxy model view. After Epoxy sets both
 * props, it wires the click listener and shows exactly one of its two icons according to the
 * selection.
 */
package ixvelio.app.remove.screen.editor.addtext.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import ixvelio.app.remove.databinding.EditorTextColorNoneItemViewBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class NoneColorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    @set:ModelProp
    var itemSelected: Boolean = false

    private val binding: EditorTextColorNoneItemViewBinding = EditorTextColorNoneItemViewBinding.inflate(LayoutInflater.from(context), this)

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    /**
     * Runs once Epoxy has applied all props, so both values are current here. A null listener
     * clears the click handler.
     */
    @AfterPropsSet
    fun afterPropsSet() {
        setOnClickListener(clickListener)
        binding.selectedIcon.isVisible = itemSelected
        binding.unselectedIcon.isVisible = !itemSelected
    }
}
