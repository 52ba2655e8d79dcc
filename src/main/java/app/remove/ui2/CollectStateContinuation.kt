/*
 * Collects the view model's error state into a kind-0 StateEventCollector, which hands each value
 * to the activity's error handler.
 */
package app.remove.ui2

import kotlinx.coroutines.CoroutineScope

class CollectStateContinuation(
    private val activity: BaseActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.errorState.collect(StateEventCollector(activity, 0))
    }
}
