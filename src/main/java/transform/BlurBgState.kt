/*
 * Moves, rotates and scales a sticker view from raw screen touches. onTouch drags the view it is
 * attached to. The rotate and scale handles get their own listeners in init and act on the nearest
 * StickerView above them. Each gesture stores its starting values on ACTION_DOWN and derives the
 * new transform from them on ACTION_MOVE; every new down event overwrites those fields.
 */
package transform

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Touch handling of a sticker: a drag on the sticker moves it, a drag on [rotateView] turns it
 * about its centre and a drag on [scaleView] scales it; [onTouchStart] runs when a touch begins.
 */
@SuppressLint("ClickableViewAccessibility")
class BlurBgState(
    context: Context,
    private val onTouchStart: () -> Unit,
    rotateView: View?,
    scaleView: View?,
) : View.OnTouchListener {
    /**
     * The last raw pointer position, so each move adds only the change since the previous event.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var startAngle = 0f
    private var startRotation = 0f
    /**
     * A distance of 0 blocks scaling until a down event lands away from the centre.
     */
    private var startDistance = 0f
    private var startScale = 1f

    init {
        rotateView?.setOnTouchListener { handle, event -> rotate(handle.parentSticker(), event) }
        scaleView?.setOnTouchListener { handle, event -> scale(handle.parentSticker(), event) }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onTouchStart()
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates are used because translating the view shifts its local ones. For
                // example, a last x of 100 and a new x of 130 move it 30 px right.
                view.translationX += event.rawX - lastX
                view.translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Returning true keeps the gesture's later events coming to this listener.
        return true
    }

    private fun View.parentSticker(): View {
        var v: View = this
        // Climbs the parents until a StickerView is found; if there is none, it stops at the
        // topmost View, and that view is transformed.
        while (v.parent is View && v !is sticker.StickerView) v = v.parent as View
        return v
    }

    private fun centre(sticker: View): Pair<Float, Float> {
        val location = IntArray(2)
        sticker.getLocationOnScreen(location)
        // The centre is in screen coordinates, the same space as the events' raw positions.
        return Pair(location[0] + sticker.width / 2f, location[1] + sticker.height / 2f)
    }

    private fun rotate(sticker: View, event: MotionEvent): Boolean {
        val (cx, cy) = centre(sticker)
        val angle = Math.toDegrees(atan2((event.rawY - cy).toDouble(), (event.rawX - cx).toDouble())).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onTouchStart()
                startAngle = angle
                startRotation = sticker.rotation
            }
            // For example, a down event at 30° with rotation 10°, followed by a move to 75°, gives
            // a rotation of 55°.
            MotionEvent.ACTION_MOVE -> sticker.rotation = startRotation + angle - startAngle
        }
        return true
    }

    private fun scale(sticker: View, event: MotionEvent): Boolean {
        val (cx, cy) = centre(sticker)
        val distance = hypot(event.rawX - cx, event.rawY - cy)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onTouchStart()
                startDistance = distance
                startScale = sticker.scaleY
            }
            MotionEvent.ACTION_MOVE -> if (startDistance > 0f) {
                // For example, a down event 100 px from the centre at scale 1, followed by a move
                // to 150 px, gives 1.5; the result never drops below 0.1.
                val scale = (startScale * distance / startDistance).coerceAtLeast(0.1f)
                // A mirrored text keeps its sign on x.
                sticker.scaleX = if (sticker.scaleX < 0) -scale else scale
                sticker.scaleY = scale
            }
        }
        return true
    }
}
