/*
 * Base for overlay views. Subclasses inflate a layout holding boundaryContainer, ic_close,
 * ic_rotate and ic_resize, then call setupListeners to attach a BlurBgState touch handler and a
 * close action.
 */
package sticker

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import transform.BlurBgState
import transform.TouchCallback

abstract class StickerView : ConstraintLayout {
    var listener: GraphicViewListener? = null

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
    }

    var initialBitmapScale = 0.0f
    abstract val objectView: View
    abstract val bitmap: Bitmap?

    open fun getBoundaryContainer(): View {
        // requireViewById throws if the ID is absent rather than returning null.
        return requireViewById<View>(R.id.boundaryContainer)
    }

    open fun getCloseIconView(): View {
        return requireViewById<View>(R.id.ic_close)
    }

    fun setupListeners() {
        // findViewById returns null for a missing icon, and that null is passed on as is.
        val ivRotate = findViewById<View>(R.id.ic_rotate)
        val ivScale = findViewById<View>(R.id.ic_resize)
        setOnTouchListener(
            BlurBgState(
                this.context, TouchCallback(this, 1), ivRotate, ivScale
            )
        )
        // Clicks are ignored while listener is null.
        getCloseIconView().setOnClickListener { listener?.removeGraphic(this) }
    }
}
