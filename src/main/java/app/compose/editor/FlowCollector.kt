/*
 * Turns reads of the grid state inside ProgressCheck into a snapshot flow and hands every emitted
 * value to the handler through ValueCollector, suspending until collection ends.
 */
package app.compose.editor

import collectors.ValueCollector
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow

internal suspend fun FlowCollector(
    state: LazyGridState,
    collector: GridEventHandler,
) {
    val flowWrapper = snapshotFlow(ProgressCheck(state, 1))
    val wrapper = ValueCollector(collector, 3)
    flowWrapper.collect(wrapper)
}
