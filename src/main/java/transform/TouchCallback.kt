package transform

import android.view.View
import sticker.StickerView

/**
 * Run when a touch starts on a sticker; kind 1 selects the sticker: the other boundaries hide and
 * its own shows.
 */
class TouchCallback(private val target: StickerView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        target.listener?.hideBoundaries()
        target.getBoundaryContainer().visibility = View.VISIBLE
    }
}
