/*
 * Runs one assistant tool group on an input image and applies each result it streams. The input is
 * the current editing URI when the config flag applyEffectToCurrentImage is true. Otherwise it is
 * the remembered original URI, falling back to the editing URI. The chosen URI and the tool group
 * are written to tool-group state before the flow starts.
 */
package app.editor

import android.net.Uri
import app.aitools.AssistantSuggestionFlow
import app.aitools.ErrorResultEmitter
import app.di2.FlowWrapper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.data.AiSuggestionConfig
import app.aitools.PlanSortOrder
import app.assistant.ToolGroup
import util.isTrue

class RunAiSuggestion(
    private val viewModel: EditorViewModel,
    private val toolGroup: ToolGroup
) {
    suspend operator fun invoke() {
        val suggestionConfig: AiSuggestionConfig = viewModel.lutFlow.value
        // For example, with the flag false and originalUri null, the editing URI is used.
        val currentPipeline = if (
            !isTrue(suggestionConfig.applyEffectToCurrentImage)
        ) {
            val state = viewModel.toolGroupFlow.value
            state.originalUri ?: viewModel.editorState.value.editingUri
        } else {
            viewModel.editorState.value.editingUri
        }
        viewModel.toolGroupState.update { state ->
            state.copy(
                originalUri = currentPipeline,
                selectedToolGroup = toolGroup
            )
        }
        val repo = viewModel.processorFactory
        val inputUri = currentPipeline
        // These holders are shared by reference, so the suggestion flow and the error emitter see
        // the same current URI and error text.
        val currentUri = Ref.ObjectRef<Uri>()
        currentUri.element = inputUri
        val error = Ref.ObjectRef<String>()
        error.element = ""
        val flow = AssistantSuggestionFlow(
            toolGroup,
            error,
            currentUri,
            repo
        )
        // Failures of the suggestion flow are turned into an error result by the catch handler.
        FlowWrapper(flow)
            .catch(
                ErrorResultEmitter(
                    error,
                    inputUri
                )::invoke
            )
            .flowOn(Dispatchers.IO)
            .collectLatest { result ->
                ApplySuggestionAction(viewModel, toolGroup)(result as PlanSortOrder)
            }
    }
}
