package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The photo under the sky of SkyWizardEditorView. It keeps the rect its picture fills on screen
 * (set by SkyWizardEditorView.updateMaskLayout), the rect the sky mask view is sized to.
 */
class SkyWizardFilterAverageColorImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    val maskRect = RectF()

    fun setMaskRect(rect: RectF) {
        maskRect.set(rect)
        invalidate()
    }
}
