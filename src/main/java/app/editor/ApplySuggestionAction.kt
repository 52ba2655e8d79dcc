/*
 * Reacts to each result of applying an assistant suggestion by updating the view model's
 * tool-group and editor state. A Success clears the applying message, waits for the tool group
 * flow to emit, opens the output image, logs an applied event and sends a command signal. An
 * InProgress result shows which tool is running and moves the editing URI to any partial output,
 * while a ServiceError clears the message and logs a failure. RunAiSuggestion builds a new
 * instance for each collected result.
 */
package app.editor

import analytics.AnalyticsHolder
import androidx.core.os.bundleOf
import app.aitools.InProgress
import app.aitools.ServiceError
import app.aitools.PlanSortOrder as SuggestionResult
import app.aitools.Success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.editor.assistant.view.ApplyingTool
import app.assistant.ToolGroup

class ApplySuggestionAction(
    private val viewModel: EditorViewModel,
    private val item: ToolGroup
) {
    suspend operator fun invoke(result: SuggestionResult) {
        when (result) {
            is Success -> {
                viewModel.toolGroupState.update { state ->
                    state.copy(
                        applyingToolMessage = null
                    )
                }
                // Suspends until the tool group state flow emits.
                ToolGroupStateFlow(viewModel.toolGroupFlow, 0).first()
                // The image is opened only after the state flow has emitted, so the cleared
                // applying message is set before the output loads.
                viewModel.openImage(result.output, service = "assistant", showLimited = true)
                AnalyticsHolder.getInstance().logEvent(
                    "ASSIST_SUGGESTION_APPLIED_DONE",
                    bundleOf(
                        "item_name" to item.description
                    )
                )
                // trySend does not suspend; if the channel cannot take the element, the signal is
                // dropped.
                viewModel.commandChannel.trySend(Unit)
            }

            is InProgress -> {
                viewModel.toolGroupState.update { state ->
                    state.copy(
                        applyingToolMessage = ApplyingTool(item, result.assistantTool)
                    )
                }
                // A null output leaves the editing URI as it was.
                result.output?.let { output ->
                    viewModel.editorState.update {
                        it.copy(editingUri = output)
                    }
                }
            }

            is ServiceError -> {
                viewModel.toolGroupState.update { state ->
                    state.copy(
                        applyingToolMessage = null
                    )
                }
                AnalyticsHolder.getInstance().logEvent(
                    "ASSIST_SUGGESTION_APPLIED_FAILED",
                    bundleOf(
                        "item_name" to item.description
                    )
                )
            }
        }
    }
}
