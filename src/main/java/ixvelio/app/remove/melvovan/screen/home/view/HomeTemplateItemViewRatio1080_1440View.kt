package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The home template cell at a fixed 1080:1440 preview (HomeTemplateItemViewRatio1080_1440Model),
 * whatever the template's own ratio.
 */
class HomeTemplateItemViewRatio1080_1440View(
    context: Context,
    attrs: AttributeSet?
) : HomeTemplateItemView(context, attrs) {

    override fun updateLayoutParams() {
        val preview = binding.previewWithThumbnail
        val params = preview.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = "1080:1440"
        preview.layoutParams = params
    }
}
