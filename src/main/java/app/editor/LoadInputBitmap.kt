/*
 * Starts image analysis for the current editing URI. It records that URI as the original, shows an
 * analyzing message and decodes the bitmap on the IO dispatcher. Every result of the suggestion
 * flow built from that bitmap then goes to AssistResultHandler.
 */
package app.editor

import app.aitools.ResponseStyleFlow
import app.di2.FlowWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.editor.assistant.view.AnalyzingImage

class LoadInputBitmap(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        val inputUri = viewModel.editorState.value.editingUri
        viewModel.toolGroupState.update { state ->
            state.copy(
                originalUri = inputUri,
                loadingMessage = AnalyzingImage.INSTANCE,
                isAnalyzingImageError = false
            )
        }

        // If decoding gives null, the method returns here and the analyzing message set above
        // stays in the state.
        val bitmap = kotlinx.coroutines.withContext(
            kotlinx.coroutines.Dispatchers.IO
        ) {
            viewModel.loadImageBitmap(
                imageUri = inputUri
            )
        } ?: return

        val suggestionFlow = ResponseStyleFlow(
            viewModel.assistantToolMapper,
            bitmap
        )
        // collectLatest cancels a handler call that is still running when a newer result arrives.
        FlowWrapper(suggestionFlow)
            .flowOn(Dispatchers.IO)
            .collectLatest(AssistResultHandler(viewModel, null) as suspend (Any?) -> Unit)
    }
}
