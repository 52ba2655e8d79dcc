/*
 * Custom ConstraintLayout that inflates its home-template layout as a child and holds a uri and
 * optional click listener for callers to set.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.HomeTemplateGenerateBackgroundViewBinding
import ixvelio.app.remove.R

class GenerateBackgroundView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated without attaching, then added as this view's only child, so the binding wraps that
     * child.
     */
    val binding =
        HomeTemplateGenerateBackgroundViewBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.home_template_generate_background_view, this, false)
                .also { addView(it) }
        )

    lateinit var uri: Uri

    var clickListener: View.OnClickListener? = null

}
