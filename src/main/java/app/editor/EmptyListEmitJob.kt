/*
 * Emits one empty list into the given flow collector, then returns.
 */
package app.editor

internal class EmptyListEmitJob(
    private val value: kotlinx.coroutines.flow.FlowCollector<List<Any?>>,
) {
    suspend fun run() {
        val emptylist = emptyList<Any?>()
        value.emit(emptylist)
    }
}
