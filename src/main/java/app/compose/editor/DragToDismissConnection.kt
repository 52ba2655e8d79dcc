/*
 * Turns the user's vertical nested scrolls into movement of a DraggableState. Slow scrolls drag it
 * by the delta, and fast ones animate it to max or min. Pre-scroll claims upward deltas before the
 * child scrolls, and downward ones only once canScroll returns false. Post-scroll takes what the
 * child left over. Scrolls from sources other than user input pass through untouched. Timing state
 * is kept between pre-scroll calls only.
 */
package app.compose.editor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

/** Drags or snaps [state] with the user's vertical scrolls, before and after the inner content scrolls. */
class DragToDismissConnection(
    val state: DraggableState,
    val canScroll: () -> Boolean
) : NestedScrollConnection {

    /**
     * Starts at 0, so the first delta spans the whole epoch and the first velocity is near zero.
     */
    var lastTimestamp = 0L
    var lastOffset = 0f

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {


        if (source != NestedScrollSource.UserInput) {
            return Offset.Zero
        }

        val currentTime = System.currentTimeMillis()
        val currentOffset = available.y
        // Clamped to 1 ms so two events in the same millisecond never divide by zero. For example,
        // y = -12 over 8 ms gives -1.5 px/ms, which snaps.
        val deltaTime = (currentTime - lastTimestamp).coerceAtLeast(1L)
        // Speed in pixels per ms of this delta since the last event; over 0.5 snaps instead of dragging.
        val velocity = currentOffset / deltaTime

        lastTimestamp = currentTime
        lastOffset = currentOffset

        // An upward scroll is taken unless dragState is at EndProgress. All of y is reported
        // consumed, so the child scrolls none of it.
        if (available.y < 0 && state.dragState.value != EndProgress) {
            if (abs(velocity) > 0.5f) {
                state.animateTo(state.max)
                return Offset(0f, available.y)
            }
            state.drag(available.y)
            return Offset(0f, available.y)
        }

        // A downward scroll is taken only when the inner content can no longer scroll itself.
        if (available.y > 0 && !canScroll()) {
            if (abs(velocity) > 0.5f) {
                state.animateTo(state.min)
                return Offset(0f, available.y)
            }
            // Deltas above 15 px are doubled, so 20 becomes 40 while 10 stays 10.
            val multiplier = if (abs(available.y) > 15f) 2f else 1f
            state.drag(available.y * multiplier)
            return Offset(0f, available.y)
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {

        if (source != NestedScrollSource.UserInput) return Offset.Zero

        if (available.y == 0f) return Offset.Zero

        if (canScroll()) return Offset.Zero

        val scrollVelocity = abs(available.y)

        // The threshold applies to the leftover delta itself, not to a timed velocity. More than
        // 15 px snaps up or down by its sign.
        if (scrollVelocity > 15f) {
            if (available.y < 0) {
                state.animateTo(state.max)
            } else {
                state.animateTo(state.min)
            }
            return Offset(0f, available.y)
        }

        state.drag(available.y)
        return Offset(0f, available.y)

    }
}
