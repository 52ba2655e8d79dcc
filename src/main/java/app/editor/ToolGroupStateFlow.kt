package app.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** The assistant's state as it settles: mode 0 passes the states with no tool being applied. */
class ToolGroupStateFlow(private val source: StateFlow<AssistantUiState>, private val mode: Int) : Flow<AssistantUiState> {
    override suspend fun collect(collector: FlowCollector<AssistantUiState>) {
        source.collect { state ->
            if (mode != 0 || state.applyingToolMessage == null) collector.emit(state)
        }
    }
}
