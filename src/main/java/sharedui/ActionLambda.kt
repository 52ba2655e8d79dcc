package sharedui

import androidx.compose.runtime.MutableState
import app.dialog.binding.EnhanceState
import app.premium.UiState

/** The paywall's buy click (index 8): buys the selected plan, with the free trial when the toggle is on. */
class ActionLambda(
    private val uiState: UiState,
    private val onBuyClick: (EnhanceState, Boolean) -> Unit,
    private val trialEnabled: MutableState<Any?>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val plan = uiState.selectedBillingPlan ?: return
        onBuyClick(plan, trialEnabled.value as Boolean)
    }
}
