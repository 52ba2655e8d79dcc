package app.editor

import analytics.AnalyticsHolder
import android.os.Bundle
import androidx.core.os.bundleOf
import app.aitools.ErrorResult
import app.aitools.InProgressState
import app.aitools.ToolGroupsSuccess
import app.assistant.ToolGroup
import kotlinx.coroutines.flow.update
import util.orFalse

/**
 * Applies each result of the assistant's image analysis to the tool-group state and logs the
 * matching analytics event (the work of the decompiled AssistResultHandler, for [LoadInputBitmap]).
 */
class AnalyzeResultHandler(private val viewModel: EditorViewModel) : suspend (Any?) -> Unit {

    override suspend fun invoke(result: Any?) {
        val state = viewModel.toolGroupState
        when (result) {
            is InProgressState -> {
                @Suppress("UNCHECKED_CAST")
                val groups = result.toolGroups as List<ToolGroup>
                // New groups come first, then those already shown.
                val shown = viewModel.toolGroupFlow.value.toolGroups.orEmpty()
                state.update { it.copy(toolGroups = groups + shown, loadingMessage = null, isAnalyzingImage = true) }
                // A group the user chose is never replaced by an automatic one.
                if (viewModel.toolGroupFlow.value.selectedToolGroup == null) {
                    val config = viewModel.lutFlow.value
                    val threshold = config.threshold ?: 1.0f
                    // The first group holding a tool whose confidence reaches the threshold.
                    val confident = groups.firstOrNull { group -> group.tools.any { it.confidenceScore >= threshold } }
                    if (config.autoOpenTool.orFalse() && confident != null) {
                        viewModel.selectToolGroup(confident)
                    }
                    AnalyticsHolder.getInstance().logEvent(
                        "ASSIST_SUGGESTION_SHOW",
                        bundleOf("item_name" to (groups.firstOrNull()?.description ?: ""))
                    )
                }
            }

            is ToolGroupsSuccess -> {
                state.update {
                    it.copy(
                        toolGroups = result.toolGroups,
                        loadingMessage = null,
                        isAnalyzingImage = false,
                        isAnalyzingImageError = result.toolGroups.isEmpty()
                    )
                }
                AnalyticsHolder.getInstance().logEvent("ASSIST_ANALYZE_SUCCEED", Bundle())
                if (result.toolGroups.isEmpty()) {
                    AnalyticsHolder.getInstance().logEvent("ASSIST_SUGGESTION_NOT_FOUND", Bundle())
                }
            }

            is ErrorResult -> {
                state.update { it.copy(loadingMessage = null, isAnalyzingImage = false, isAnalyzingImageError = true) }
                AnalyticsHolder.getInstance().logEvent("ASSIST_ANALYZE_FAILED", Bundle())
            }

            else -> throw IllegalStateException("Not an analysis result: $result")
        }
    }
}
