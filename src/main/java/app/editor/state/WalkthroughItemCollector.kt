/*
 * Handles a single press gesture. It waits for the first down, reports it, then follows one
 * pointer until every pointer is up, and reports the last change as finished. A coroutine launched
 * in scope raises a shared flag after delayMillis, and moves are reported through onSelected only
 * once that flag is set. For example, with 500ms an event at 200ms is skipped and one at 600ms is
 * reported.
 */
package app.editor.state

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class WalkthroughItemCollector(
    private val retainSelection: Boolean,
    private val source: PointerEventPass,
    private val onLoaded: (PointerInputChange) -> Unit,
    private val scope: CoroutineScope,
    private val onSelected: (PointerInputChange) -> Unit,
    private val onFinished: (PointerInputChange) -> Unit,
    private val delayMillis: Long,
) {
    suspend fun AwaitPointerEventScope.collect() {
        var selectedItem = awaitFirstDown(retainSelection, source)
        onLoaded(selectedItem)

        val lastId = Ref.ObjectRef<PointerId>()
        lastId.element = selectedItem.id
        val delayElapsed = Ref.BooleanRef()
        val delayed = DelayedFlagSetter(delayMillis, delayElapsed)
        scope.launch { delayed.run() }
        var result = awaitPointerEvent(source)

        // Follows the tracked pointer until no pointer is pressed; moves are
        // reported only after the delay has elapsed.
        while (true) {
            val items = result.changes
            if (items.none { it.pressed }) {
                onFinished(selectedItem)
                return
            }
            val match = items.firstOrNull { it.id == lastId.element }
            // If the tracked pointer is missing from this event, tracking moves to the event's
            // last change and keeps that id from then on.
            selectedItem = match ?: items.last()
            lastId.element = selectedItem.id
            if (delayElapsed.element) {
                onSelected(selectedItem)
            }
            result = awaitPointerEvent(source)
        }
    }
}
