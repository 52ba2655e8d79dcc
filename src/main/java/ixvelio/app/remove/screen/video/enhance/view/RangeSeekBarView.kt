/*
 * Draws a trim bar with a left and a right end thumb bounding a span, plus a middle thumb marking
 * a play position inside it, and turns drags on them into edits of the listeners' trimmer views.
 * Thumb positions are pixel values held by ZoomRange objects, whose limits onSizeChanged sets from
 * the view width. onTouchEvent picks a thumb on ACTION_DOWN and clamps it on each ACTION_MOVE. It
 * then writes the matching time into every listener's trimmerView and redraws. onDraw shades the
 * area outside the span and, once trimmed, lines the top and bottom of the span.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.doOnLayout
import density.dpToPx
import shapes.Padding
import sizes.asThumbSize
import ixvelio.app.remove.R
import app.video.trimmer.RangeChangeListener
import app.video.trimmer.TimeFormatter
import app.video.trimmer.ZoomRange

@SuppressLint("ClickableViewAccessibility")
class RangeSeekBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {

    private val mShadow by lazy {
        Paint().apply {
            color = "#CCFFFFFF".toColorInt()
        }
    }

    private val activePaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.colorAccent)
        }
    }

    /**
     * Thumb captured by the current gesture. It is set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL, and while it is null every move is ignored.
     */
    private var activeThumb: ZoomRange? = null

    private val leftThumb = ZoomRange(R.drawable.ic_video_trim_left_thumb, R.drawable.ic_video_trim_left_thumb_active)
    private val rightThumb = ZoomRange(R.drawable.ic_video_trim_right_thumb, R.drawable.ic_video_trim_right_thumb_active)
    private val middleThumb = ZoomRange(R.drawable.ic_video_enhancer_thumb, null)

    private val leftValue get() = leftThumb.fraction
    private val middleValue get() = middleThumb.fraction
    private val rightValue get() = rightThumb.fraction

    val trimmers = ArrayList<RangeChangeListener>()

    private val thumbWidth = TimeFormatter.thumbWidth
    private val middleGap = TimeFormatter.middleGap

    /**
     * Largest allowed distance in pixels between the left and right thumb values; shiftThumbs
     * drags the other thumb to keep within it. The default leaves the span unlimited.
     */
    var maxGap = Int.MAX_VALUE

    private val lineHeight = 4f.dpToPx()

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        val drawablePadding = 8f.dpToPx().toFloat()
        val color = TimeFormatter.trimColor
        val size = thumbWidth.asThumbSize(color)
        leftThumb.loadImages(context, size, Padding(drawablePadding, 0f, drawablePadding, 0f))
        rightThumb.loadImages(context, size, Padding(0f, drawablePadding, 0f, drawablePadding))
        middleThumb.loadImages(context, middleGap.asThumbSize(color), Padding(drawablePadding, drawablePadding, drawablePadding, drawablePadding))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With width 1000 and thumbWidth 40, the left thumb travels 0..920 and the right one
        // 40..960. At its limit the left thumb therefore ends at 960, where the right one begins,
        // and the right thumb ends at the view's edge.
        leftThumb.updateRange(Range(0, width - thumbWidth * 2))
        rightThumb.updateRange(Range(thumbWidth, width - thumbWidth))
        middleThumb.updateRange(Range(thumbWidth, width - thumbWidth - middleGap))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val currentThumbLeftVal = leftThumb.value
        val currentThumbRightVal = rightThumb.value
        // The left shade runs from 0 to 10 px short of the left thumb's right edge. It is drawn
        // before the thumbs, so the thumb bitmap covers its end.
        if (currentThumbLeftVal + thumbWidth - 10 > 0) {
            canvas.drawRect(
                Rect(
                    0, 0, currentThumbLeftVal + thumbWidth - 10, height
                ), mShadow
            )
        }
        // The right shade starts 10 px inside the right thumb and stops 10 px past the right
        // thumb's farthest position, so the thumb bitmap hides its start.
        if (currentThumbRightVal + 10 < width) {
            canvas.drawRect(
                Rect(
                    currentThumbRightVal + 10,
                    0,
                    width - thumbWidth + 10,
                    height
                ), mShadow
            )
        }

        // Accent bars along the top and bottom edges between the thumbs appear only once either
        // end thumb has left its outer limit.
        if (isTrimmed()) {
            val leftrect = Rect(
                currentThumbLeftVal + thumbWidth,
                0,
                currentThumbRightVal,
                lineHeight
            )
            val rect = Rect(
                currentThumbLeftVal + thumbWidth,
                height - lineHeight,
                currentThumbRightVal,
                height
            )

            canvas.drawRect(leftrect, activePaint)
            canvas.drawRect(rect, activePaint)
        }

        // Thumbs are drawn last, with the middle one on top, so they sit over the shade and the
        // accent bars.
        drawThumb(canvas, leftThumb)
        drawThumb(canvas, rightThumb)
        drawThumb(canvas, middleThumb)

    }

    // Moves the opposite thumb so the selected span never exceeds maxGap
    private fun shiftThumbs(dx: Int, leftThumb: Boolean) {
        // With maxGap 300, left 200, right 480 and dx -50, the span would become 480 - 150 = 330,
        // so the right thumb is pulled to 150 + 300 = 450. Only widening moves are checked: the
        // left thumb going left or the right thumb going right. The check uses the value before
        // the caller applies dx.
        if (leftThumb && dx < 0) {
            if (rightThumb.value - (this.leftThumb.value + dx) > maxGap) {
                rightThumb.setValue(this.leftThumb.value + dx + maxGap)
            }
        } else if (!leftThumb && dx > 0) {
            val newRightValue = rightThumb.value + dx
            if (newRightValue - this.leftThumb.value > maxGap) {
                this.leftThumb.setValue(newRightValue - maxGap)
            }
        }
    }

    private fun drawThumb(canvas: Canvas, thumb: ZoomRange) {
        val thumbImage = when {
            // When trimmed, each thumb uses originalBitmap if it exists and falls back to
            // previewBitmap; otherwise only previewBitmap is used.
            isTrimmed() -> thumb.originalBitmap ?: thumb.previewBitmap
            else -> thumb.previewBitmap
        }
        // A null or recycled bitmap draws nothing; any other is placed at the thumb's pixel value,
        // at the top of the view.
        thumbImage?.takeUnless { it.isRecycled }?.let {
            canvas.drawBitmap(it, thumb.value.toFloat(), 0f, null)
        }
    }

    fun isTrimmed(): Boolean {
        // Returns false only while the left thumb sits at or below its lower limit and the right
        // thumb at or above its upper limit.
        return !(leftThumb.value <= leftThumb.range.lower && rightThumb.value >= rightThumb.range.upper)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Bitmaps are loaded only in init, so after detach they stay recycled and drawThumb's
        // isRecycled check skips them.
        listOf(leftThumb, rightThumb, middleThumb).forEach {
            it.previewBitmap?.recycle()
            it.originalBitmap?.recycle()
        }
    }

    fun addRangeChangeListener(listener: RangeChangeListener) {
        // Listeners are appended without a duplicate check, so a listener added twice is updated
        // twice on every move.
        trimmers.add(listener)
    }

    /**
     * Puts the end thumbs at fractions of their travel, e.g. 0 and 0.375. Before the first layout
     * the thumbs have no travel yet, so they are placed once the bar has its size.
     */
    fun setStartEndValue(start: Float, end: Float) {
        doOnLayout {
            leftThumb.setFraction(start)
            rightThumb.setFraction(end)
            invalidate()
        }
    }

    fun setMiddleThumbValue(value: Float) {
        middleThumb.setFraction(value)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()

        return when (event.action) {
            // The end thumbs are hit-tested first, left before right, across their full
            // thumbWidth. A touch strictly between the left and right thumb values falls to the
            // middle thumb. Returning false when nothing is hit means this view gets no further
            // events from that gesture.
            MotionEvent.ACTION_DOWN -> {
                (listOf(leftThumb, rightThumb).firstOrNull { thumb ->
                    x >= thumb.value && x <= thumb.value + thumbWidth
                } ?: run {
                    if (x > leftThumb.value && x < rightThumb.value) middleThumb else null
                })?.let {
                    activeThumb = it
                    lastTouchX = x
                }
                activeThumb != null
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                (activeThumb != null).also {
                    activeThumb = null
                }
            }
            MotionEvent.ACTION_MOVE -> when (activeThumb) {
                null -> false
                leftThumb -> {
                    // Calculate the proposed new position
                    val dx = x - lastTouchX
                    val newLeftValue = leftThumb.value + dx

                    // Ensure the left thumb cannot go beyond the right thumb
                    if (newLeftValue + thumbWidth >= rightThumb.value) {
                        leftThumb.setValue(rightThumb.value - thumbWidth)
                    } else if (newLeftValue <= leftThumb.range.lower) {
                        leftThumb.setValue(leftThumb.range.lower)
                    } else {
                        shiftThumbs(dx, true)
                        lastTouchX = x
                        leftThumb.setValue(leftThumb.value + dx)
                    }

                    // Moving the left end snaps the middle thumb to the start of the span.
                    middleThumb.setValue(leftThumb.value + thumbWidth)

                    // This loop runs once. For every listener it hides the editor container,
                    // pauses playback and maps the left fraction to a start time. With duration
                    // 10000 and fraction 0.25, startMs becomes 2500. If endMs is 9000 and
                    // maxDurationMs is 5000, the 6500 span is too long, so endMs becomes 7500
                    // before the player seeks to the new start.
                    listOf(leftThumb).forEach { _ ->
                        trimmers.forEach { trimmer ->
                            val positionVal = leftValue
                            trimmer.trimmerView
                                .let {
                                    it.binding.editorContainer.visibility = View.GONE
                                    it.requirePlayer().pause()
                                    val videoFrameCoefficient = it.duration * positionVal
                                    it.startMs = videoFrameCoefficient.toLong()
                                    if ((it.endMs-it.startMs) > it.maxDurationMs) {
                                        it.endMs = it.maxDurationMs+it.startMs
                                    }
                                    it.seekTo(videoFrameCoefficient.toLong())
                                }


                        }
                    }

                    invalidate()
                    true

                }
                rightThumb -> {
                    // Calculate the proposed new position
                    val dx = x - lastTouchX
                    val newRightValue = rightThumb.value + dx

                    // Ensure the right thumb cannot go beyond the left thumb
                    when {
                        newRightValue <= leftThumb.value + thumbWidth -> {
                            rightThumb.setValue(leftThumb.value + thumbWidth)
                        }

                        newRightValue >= rightThumb.range.upper -> rightThumb.setValue(rightThumb.range.upper)
                        else -> {
                            shiftThumbs(dx, false)
                            lastTouchX = x
                            rightThumb.setValue(rightThumb.value + dx)
                        }
                    }

                    // The middle thumb follows the right end by taking the right thumb's fraction;
                    // setMiddleThumbValue also invalidates the view.
                    setMiddleThumbValue(rightThumb.fraction)

                    // Follows the same flow as the left thumb but writes endMs. When the span
                    // exceeds maxDurationMs, it pulls startMs to endMs - maxDurationMs before
                    // seeking to the new end.
                    listOf(rightThumb).forEach { _ ->
                        trimmers.forEach { trimmer ->
                            val positionVal = rightValue

                            trimmer.trimmerView
                                .let {
                                    it.binding.editorContainer.visibility = View.GONE
                                    it.requirePlayer().pause()
                                    val videoFrameCoefficient = it.duration * positionVal
                                    it.endMs = videoFrameCoefficient.toLong()
                                    if ((it.endMs-it.startMs) > it.maxDurationMs) {
                                        it.startMs = it.endMs-it.maxDurationMs
                                    }
                                    it.seekTo(videoFrameCoefficient.toLong())
                                }
                        }
                    }

                    invalidate()
                    true
                }
                middleThumb -> {
                    // The middle thumb follows the absolute touch x rather than a delta. It is
                    // clamped between the left thumb's right edge and middleGap before the right
                    // thumb's value.
                    when {
                        x < leftThumb.value + thumbWidth -> {
                            middleThumb.setValue(leftThumb.value + thumbWidth)
                        }

                        x > rightThumb.value - middleGap -> {
                            middleThumb.setValue(rightThumb.value - middleGap)
                        }

                        else -> middleThumb.setValue(x)
                    }

                    // Only seeks the players to the middle fraction of the duration; startMs and
                    // endMs are left unchanged.
                    listOf(middleThumb).forEach { _ ->
                        trimmers.forEach { trimmer ->
                            val positionVal = middleValue
                            trimmer.trimmerView
                                .let {
                                    it.requirePlayer().pause()
                                    val videoFrameCoefficient = it.duration * positionVal
                                    it.seekTo(videoFrameCoefficient.toLong())
                                }
                        }
                    }

                    invalidate()
                    true
                }
                else -> false
            }
            else -> false
        }
    }

    /**
     * Finger x of the last freely applied end-thumb move, first recorded on ACTION_DOWN.
     */
    var lastTouchX: Int = 0

    companion object {
        const val defaultValue = 0
    }
}
