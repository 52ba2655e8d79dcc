package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The sky over the photo in SkyWizardEditorView: the preset sky cut to the sky mask, photo-sized,
 * stretched over this view, which SkyWizardEditorView sizes to the rect the photo fills.
 */
class SkyWizardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.FIT_XY
    }

    fun setMaskBitmap(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }
}
