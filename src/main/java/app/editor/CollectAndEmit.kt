/*
 * Loads stickers from the view model and emits the result once into the given collector.
 */
package app.editor

import kotlinx.coroutines.flow.FlowCollector

class CollectAndEmit(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val value =
                viewModel.loadStickers()
        collector.emit(value)
    }
}
