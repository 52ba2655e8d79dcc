/*
 * Loads the maximum quantity from the billing manager on the IO dispatcher, then stores it in the
 * view model's progress flow.
 */
package app.remove.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCounterState(
    private val viewModel: RemoveViewModel
) {

    suspend fun invoke(scope: CoroutineScope) {
        val quantity = withContext(Dispatchers.IO) {
            viewModel.getBillingManager().loadMaxQuantity()
        }
        val stateFlow = viewModel.progress
        // Replace the stored value with the loaded quantity atomically
        var expect: Int
        // The loop rereads the current value until compareAndSet succeeds, so a concurrent write
        // in between only costs another pass.
        do {
            expect = stateFlow.value
        } while (!stateFlow.compareAndSet(expect, quantity))
    }
}
