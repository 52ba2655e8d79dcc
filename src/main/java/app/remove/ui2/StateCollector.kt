package app.remove.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/** Collects the editor state of [activity], dropping the previous handler when a newer state arrives. */
internal fun stateCollector(activity: BaseEditorActivity): suspend CoroutineScope.() -> Unit = {
    activity.viewModel.state.collectLatest { state -> activity.onEditorReady() }
}
