/*
 * Bottom menu container whose height the editor animates and which, while a sub-menu shows, the
 * user can drag between a minimum and a maximum height. Touch handling lives in
 * onInterceptTouchEvent. A drag must start in the top 80 dp and pass 29 px before it resizes the
 * view. On release, the height snaps to minHeight or maxHeight through animateTo. callback
 * receives the old and new height on every resize step and on the snap.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.delayed.DensityUtils
import ixvelio.app.remove.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class EditorMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    var callback: ((Int, Int) -> Unit)? = null
    var touchEnabled = false

    private var startY = 0f
    private var startFromTop = false
    private var hasMoved = false
    private var minHeight =
        context.resources.getDimensionPixelSize(R.dimen.melvovan_editor_main_menu_height)
    /**
     * Half the screen height; multiplying before dividing keeps the integer math exact, so a 2400
     * px screen gives 1200 here and 1400 for maxHeight.
     */
    internal val midHeight = Resources.getSystem().displayMetrics.heightPixels * 6 / 12
    private val maxHeight = Resources.getSystem().displayMetrics.heightPixels * 7 / 12
    private var currentY = midHeight

    /** The height to come back to when a half-screen sheet over the menu closes. */
    var savedHeight = 0

    /** The height the menu was last animated to; 0 before the first. */
    var menuHeight = 0
        internal set

    /** Whether a sub-menu shows; only then can the menu be dragged between its heights. */
    var isSubMenu = false
        private set

    /** Sets the height at once, without animation. */
    fun changeHeight(target: Int) {
        val params = layoutParams
        params.height = target
        layoutParams = params
    }

    /** Animates to the height of the menu that shows now, a main menu or a sub-menu. */
    fun animateHeight(target: Int, subMenu: Boolean) {
        menuHeight = target
        isSubMenu = subMenu
        touchEnabled = subMenu
        animateTo(target)
    }

    internal fun animateTo(target: Int) {
        ValueAnimator.ofInt(height, target).apply {
            addUpdateListener {
                val params = layoutParams
                params.height = it.animatedValue as Int
                layoutParams = params
            }
            // The duration equals the distance in pixels, read as milliseconds: moving 400 px
            // takes 400 ms, and an unchanged height takes 0.
            duration = abs(target - height).toLong()
            start()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!touchEnabled) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                startFromTop = startY <= DensityUtils.dpToPx(80f)
                hasMoved = false
            }
            MotionEvent.ACTION_MOVE -> {
                // A positive move means the finger went up, which grows the menu.
                val move = startY - ev.y
                if (!hasMoved) {
                    hasMoved = abs(move) > 29
                }
                if (canDrag(move)) {
                    // Clamped to the limits: on a 2400 px screen, height 1000 and move 300 give
                    // min(1400, 1300) = 1300.
                    val newHeight = max(min(maxHeight, height + move.toInt()), minHeight)
                    callback?.invoke(height, newHeight)
                    val layoutParams = layoutParams as ViewGroup.LayoutParams
                    layoutParams.height = newHeight
                    setLayoutParams(layoutParams)
                }
            }
            MotionEvent.ACTION_UP -> {
                var endHeight: Int
                val move = startY - ev.y
                if (canDrag(move)) {
                    // Snap to the max or min height; the mid height only decides where short drags go
                    endHeight = when {
                        // Drags over 8 px go to the limit in their direction. Shorter ones choose
                        // by which side of midHeight the height is on. For example, 5 px up at
                        // height 1250 snaps to 1400, but at 1100 it drops to minHeight.
                        move > 8 -> maxHeight
                        move > 0 -> {
                            if (height >= midHeight) {
                                maxHeight
                            } else {
                                minHeight
                            }
                        }

                        move < -8 -> minHeight
                        move < 0 -> {
                            if (height <= midHeight) {
                                minHeight
                            } else {
                                maxHeight
                            }
                        }

                        else -> maxHeight
                    }
                    if (endHeight != height) {
                        callback?.invoke(height, endHeight)
                        animateTo(endHeight)
                        // Returning true intercepts the release, so child views do not take it as
                        // a tap; a release with no drag or no height change returns false.
                        return true
                    }
                }
                return false
            }
        }


        return super.onInterceptTouchEvent(ev)
    }

    private fun canDrag(move: Float): Boolean {
        // Blocks growing past maxHeight and shrinking past minHeight, and any gesture that did not
        // start near the top or never moved far enough.
        return startFromTop && hasMoved && move != 0f && !(move > 0 && height >= maxHeight) && !(move < 0 && height <= minHeight)
    }
}
