/*
 * Installs a gesture loop on the pointer input scope that runs one collector pass for each
 * gesture, passing enabled as awaitFirstDown's first argument. The collector is built once and
 * reused, while each pass creates its own tracked id and delay flag.
 */
package app.editor.state

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class WalkthroughLaunchCoroutine(
    private val store: PointerInputScope,
    private val enabled: Boolean,
    private val source: PointerEventPass,
    private val onLoaded: (PointerInputChange) -> Unit,
    private val onSelected: (PointerInputChange) -> Unit,
    private val onFinished: (PointerInputChange) -> Unit,
    private val delayMillis: Long,
) {
    suspend fun launch(scope: CoroutineScope) {
        val collector = WalkthroughItemCollector(
            enabled,
            source,
            onLoaded,
            scope,
            onSelected,
            onFinished,
            delayMillis
        )
        store.awaitEachGesture { with(collector) { collect() } }
    }
}
