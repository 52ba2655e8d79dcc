package app.remove.ui2

import kotlinx.coroutines.flow.filterNotNull

/**
 * Hands each purchase list the store reports to the view model; nothing arrives until the billing
 * client has answered.
 */
class SecondaryInitCoroutine(private val viewModel: RemoveViewModel) {
    suspend operator fun invoke() {
        viewModel.getBillingManager().purchasesState.filterNotNull().collect { viewModel.q(it) }
    }
}
