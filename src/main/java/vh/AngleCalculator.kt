/*
 * Collects standalone helpers exposed as JVM static functions: pointer-event waiting, a vector
 * angle, template checks, view measurement, snapshot building, a descriptor lookup and a range
 * adjustment. The object holds no fields, so the functions share no state. Each works on its
 * arguments or receiver, apart from the lookup through o_2.d.
 */
package vh

import android.graphics.PointF
import android.view.View
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.coroutineContext
import l.a_2
import no.m_2
import no.n_2
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import wo.o_2
import xk.UndoSnapshot
import xk.UndoSnapshotBuilder
import z.w0_2

object AngleCalculator {
    // Keeps awaiting Final-pass events while any pointer is still pressed.
    @JvmStatic
    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
    suspend fun dispatchFinalState(scope: AwaitPointerEventScope) {
        // If no pointer in the current event is pressed, the loop never runs and the function
        // returns without suspending.
        var changes = scope.currentEvent.changes
        while (changes.any { it.pressed }) {
            changes = scope.awaitPointerEvent(PointerEventPass.Final).changes
        }
    }

    @JvmStatic
    suspend fun runBlockInContext(screenshotTask: PointerInputScope, callback: suspend AwaitPointerEventScope.() -> Unit) {
        // The caller's coroutine context is captured here and passed, together with callback, into
        // w0_2, which becomes the block that awaitPointerEventScope runs.
        val context = coroutineContext
        screenshotTask.awaitPointerEventScope(w0_2(context, callback, null))
    }

    // Normalizes both vectors in place and returns the angle between them in degrees.
    @JvmStatic
    fun calculateAngle(vector1: PointF, vector2: PointF): Float {
        val x = vector1.x
        val y = vector1.y
        // Each vector is divided by its own length, so (0, 2) becomes (0, 1). A zero-length vector
        // divides 0 by 0, which gives NaN components and a NaN angle.
        val length = Math.sqrt((y * y + x * x).toDouble()).toFloat()
        vector1.x /= length
        vector1.y /= length
        val x1 = vector2.x
        val y1 = vector2.y
        val length1 = Math.sqrt((y1 * y1 + x1 * x1).toDouble()).toFloat()
        vector2.x /= length1
        vector2.y /= length1
        // The difference of the two atan2 angles is scaled from radians to degrees by 180/π, so
        // (1, 0) and (0, 2) give 90. Each atan2 lies in (-π, π], so the result falls in (-360,
        // 360) and is not wrapped.
        return ((Math.atan2(vector2.y.toDouble(), vector2.x.toDouble()) - Math.atan2(vector1.y.toDouble(), vector1.x.toDouble())) * 57.29577951308232).toFloat()
    }

    @JvmStatic
    fun MelvoVanHomeTemplateCategory.isTemplateWhite(): Boolean {
        return section == "template_white"
    }

    @JvmStatic
    fun Template.isWhiteCustomTemplate(): Boolean {
        // A match on either the id or the subtype is enough.
        return id == "template_white_custom" || (subtype == "template_white_custom")
    }

    @JvmStatic
    fun measureView(
        view: View,
        width: Int,
        height: Int,
        widthMode: Int,
        heightMode: Int
    ) {
        var newWidth = width
        var newHeight = height
        val oldMeasuredWidth = view.measuredWidth
        val oldMeasuredHeight = view.measuredHeight
        // A gone view is measured at size 0.
        if (view.visibility == View.GONE) {
            newWidth = 0
            newHeight = 0
        }
        // Each size is paired with its mode into a measure spec. For example, a width of 300 with
        // AT_MOST lets the view choose any width up to 300.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(newWidth, widthMode),
            View.MeasureSpec.makeMeasureSpec(newHeight, heightMode)
        )
        val newMeasuredWidth = view.measuredWidth
        val newMeasuredHeight = view.measuredHeight
    }

    @JvmStatic
    fun measureViewUnspecified(view: View, width: Int, height: Int) {
        // Both dimensions use AT_MOST, so width and height act only as upper bounds.
        measureView(
            view,
            width,
            height,
            View.MeasureSpec.AT_MOST,
            View.MeasureSpec.AT_MOST
        )
    }

    @JvmStatic
    fun buildSettings(block: (UndoSnapshotBuilder) -> Unit): UndoSnapshot {
        val settingsBuilder = UndoSnapshotBuilder()
        // start defaults to NaN and isEnabled to true before block runs, so block can override
        // either. Every other field keeps the builder's own default unless block sets it.
        settingsBuilder.start = Float.NaN
        settingsBuilder.isEnabled = true
        block(settingsBuilder)
        // The builder's values are passed positionally, so this order must match the parameter
        // order of UndoSnapshot's constructor.
        return UndoSnapshot(
            settingsBuilder.start,
            settingsBuilder.end,
            settingsBuilder.strokeWidth,
            settingsBuilder.dashOffset,
            settingsBuilder.dashLength,
            settingsBuilder.radius,
            settingsBuilder.alpha,
            settingsBuilder.scale,
            settingsBuilder.isEnabled
        )
    }

    @JvmStatic
    fun a_2.getClassDescriptor(): m_2 {
        // A non-null entry found in o_2.d for the receiver is returned; otherwise n_2.f(this)
        // supplies the result. The cast to m_2? throws if the stored entry has another type.
        return o_2.d[this] as m_2?
            ?: n_2.f(this)
    }

    // Adjusts the range "old" after the range "subtracted" has been removed.
    @JvmStatic
    fun removeRangeOverlap(old: Long, subtracted: Long): Long {
        var start = q2.i0_2.e(old)
        var end = q2.i0_2.d(old)
        // The ranges overlap when e(subtracted) is below d(old) and e(old) is below d(subtracted).
        // For example, old with e=2, d=8 and subtracted with e=4, d=6 overlap.
        if (q2.i0_2.e(subtracted) < q2.i0_2.d(old) && q2.i0_2.e(old) < q2.i0_2.d(subtracted)) {
            // Subtracted covers old, as with old 3..5 and subtracted 1..9 (e..d). Both start and
            // end collapse onto e(subtracted), here 1.
            if (q2.i0_2.e(subtracted) <= q2.i0_2.e(old) && q2.i0_2.d(old) <= q2.i0_2.d(subtracted)) {
                start = q2.i0_2.e(subtracted)
                end = start
            } else if (q2.i0_2.e(old) <= q2.i0_2.e(subtracted) && q2.i0_2.d(subtracted) <= q2.i0_2.d(old)) {
                // Old covers subtracted, as with old 2..8 and subtracted 4..6. start stays and
                // only end drops by c(subtracted).
                end -= q2.i0_2.c(subtracted)
            } else {
                val subtractedStart = q2.i0_2.e(subtracted)
                // Partial overlap. If e(subtracted) is past start, as with old 2..8 and subtracted
                // 5..10, end is cut to 5. Otherwise, as with old 6..12 and subtracted 4..8, start
                // moves to 4 and end drops by c(subtracted).
                if (start >= q2.i0_2.d(subtracted) || subtractedStart > start) {
                    end = q2.i0_2.e(subtracted)
                } else {
                    start = q2.i0_2.e(subtracted)
                    end -= q2.i0_2.c(subtracted)
                }
            }
        } else if (end > q2.i0_2.e(subtracted)) {
            // With no overlap and end past e(subtracted), both values shift down by c(subtracted),
            // as with old 10..12 and subtracted 2..4. With no overlap and end at or before
            // e(subtracted), old is returned unchanged.
            start -= q2.i0_2.c(subtracted)
            end -= q2.i0_2.c(subtracted)
        }
        // The adjusted start and end are combined back into one Long through q2.i0_2.b.
        return q2.i0_2.b(start, end)
    }
}
