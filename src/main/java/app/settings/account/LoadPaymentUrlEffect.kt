/*
 * Fills the view model's payment-update URL from a stored value, or fetches it from the repository
 * by subscription ID while loading is shown.
 */
package app.settings.account

import kotlinx.coroutines.flow.update
import va.AppContext
import app.coroutines.AppBridge

class LoadPaymentUrlEffect(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        var paymentUrl = AppBridge.getString(
            AppContext.get(),
            "UPDATE_PAYMENT_URL"
        ) ?: ""
        // A null stored URL becomes empty through the elvis fallback, so it also takes the fetch
        // path.
        if (paymentUrl.isEmpty()) {
            viewModel.state.update {

                it.copy(isLoading = true)
            }
            val subscriptionId = AppBridge.getString(
                AppContext.get(),
                "WEB_SUBSCRIPTION_ID"
            ) ?: ""

            paymentUrl = viewModel.repository.fetchUpdatePaymentUrl(subscriptionId) ?: ""
        }

        // An empty result is stored as null, and loading is cleared on both paths.
        viewModel.state.update { currentState ->
            currentState.copy(
                updatePaymentUrl = paymentUrl.takeIf { it.isNotEmpty() },
                isLoading = false
            )
        }
    }
}
