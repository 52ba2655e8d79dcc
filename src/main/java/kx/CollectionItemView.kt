package kx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.databinding.EditorSubMenuCollectionItemViewBinding
import ixvelio.app.remove.R

/**
 * Epoxy item view that shows one collection image with an optional pro badge. Epoxy sets the props
 * and then calls bind once they are all in place.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CollectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = EditorSubMenuCollectionItemViewBinding.inflate(LayoutInflater.from(context), this)

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    @set:ModelProp
    lateinit var url: String

    @set:ModelProp
    var requirePro = false

    @AfterPropsSet
    fun bind() {
        // The placeholder shows while the image loads and again if loading fails.
        binding.imageView.load(url) {
            placeholder(R.drawable.ic_image_place_holder)
            error(R.drawable.ic_image_place_holder)
        }

        binding.proView.isVisible = requirePro
        // Set in bind, so a recycled view picks up the new model's listener.
        setOnClickListener(clickListener)
    }
}
