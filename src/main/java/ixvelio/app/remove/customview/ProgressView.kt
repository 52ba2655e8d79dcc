/*
 * Draws a rounded track that fills the whole view, with a second rounded rectangle on top, using
 * colours read from the view's styled attributes. Construction builds a looping ValueAnimator
 * whose frames go to a ProgressUpdateListener, then reads the colours, corner radius, auto-start
 * flag and starting progress. Attaching to or detaching from the window, and visibility changes,
 * start or cancel that animator. onSizeChanged sizes the track before it is drawn. The progress
 * value is saved into a Bundle and read back on restore.
 */
package ixvelio.app.remove.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import kotlin.Pair
import constants.bundle.BundleKeys
import app.startup.ProPresetAttributes
import calsatro.ProgressUpdateListener

class ProgressView(
    context: Context,
    attrs: AttributeSet?
) :
    View(context, attrs, 0) {

    val backgroundPaint: Paint
    val backgroundRect: RectF = RectF()
    val progressPaint: Paint
    val progressRect: RectF = RectF()
    val animator: ValueAnimator
    var progressFraction = 0f
    val autoStart: Boolean
    val cornerRadius: Float

    companion object {
        const val INITIAL_PROGRESS = 0
    }

    var progress: Int

    init {
        // The animator runs from 0 to 1 in 800 ms, then with REVERSE and INFINITE back from 1 to
        // 0, so one full back-and-forth takes 1600 ms until it is cancelled.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(ProgressUpdateListener(this@ProgressView))
        }

        // Indices 0 to 4 are positions in the ProPresetAttributes.progressView array. Each getter
        // falls back to its default when the attribute is absent, so a bare view gets square
        // corners, no auto-start and progress 0.
        context.theme.obtainStyledAttributes(
            attrs,
            ProPresetAttributes.progressView,
            0, 0
        )
            .run {
                val backgroundColor: Int
                val progressColor: Int
                try {
                    backgroundColor =
                        getColor(0, Color.parseColor("#E8EAED"))
                    progressColor =
                        getColor(3, Color.parseColor("#C393FF"))
                    cornerRadius = getDimension(4, 0F)
                    autoStart = getBoolean(1, false)
                    progress =
                        getInteger(2, INITIAL_PROGRESS)
                } finally {
                    // The TypedArray is recycled in finally even if a read throws. Every value is
                    // copied into locals or fields first, because it cannot be read after
                    // recycling.
                    recycle()
                }
                backgroundPaint = Paint().apply {
                    color = backgroundColor
                    isAntiAlias = true
                    style = Paint.Style.FILL
                }

                progressPaint = Paint().apply {
                    color = progressColor
                    isAntiAlias = true
                }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Without autoStart the animator is kept stopped when the view is attached.
        if (autoStart) {
            animator.start()
        } else {
            animator.cancel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the endless animator once the view leaves the window, so its update listener no
        // longer runs for a detached view.
        animator.cancel()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // INVISIBLE and GONE both cancel the animator; becoming VISIBLE starts it only when
        // autoStart is set.
        val shouldAnimate = (visibility == VISIBLE)
        if (shouldAnimate && autoStart) {
            animator.start()
        } else {
            animator.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw background
        canvas.drawRoundRect(
            backgroundRect, cornerRadius, cornerRadius, backgroundPaint
        )

        // Draw progress indicator
        canvas.drawRoundRect(
            progressRect, cornerRadius, cornerRadius, progressPaint
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The track spans the whole view; for example, a 300 by 12 px view gives the rectangle (0,
        // 0, 300, 12).
        backgroundRect.set(0F, 0F, width.toFloat(), height.toFloat())
    }

    /**
     * Wraps the current progress and the parent's state together in one Bundle under separate
     * keys.
     */
    override fun onSaveInstanceState(): Parcelable? = bundleOf(
        Pair("progress", progress),
        Pair("superState", super.onSaveInstanceState())
    )

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A Bundle is taken as this view's own saved state: progress is restored and the nested
        // parent state is handed back to View. Any other state goes straight to the parent.
        if (state is Bundle) {
            progress = state.getInt("progress")
            super.onRestoreInstanceState(state.getParcelable(BundleKeys.STATE_KEY))
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
