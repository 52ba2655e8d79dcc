/*
 * Collects the view model's state source into a kind-1 StateEventCollector, so each emitted state
 * drives the activity's loading dialog.
 */
package app.remove.ui2

import kotlinx.coroutines.CoroutineScope

class CollectFlowContinuation(
    private val activity: BaseActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.stateSource.collect(
            StateEventCollector(
                activity,
                1
            )
        )
    }
}
