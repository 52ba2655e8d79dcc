package app.premium

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import flow.v0_2

internal class LoadPurchases(
    private val viewModel: PaywallViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.loadingState.emit(LoadingState.ShowLoading)
        // Takes only the first emitted value, so later purchase updates are not seen here.
        val purchasesState = v0_2(this.viewModel.billingManager.purchases, 0).first() as List<Purchase>?
        if (purchasesState == null) {
            // A null list returns while loading is still shown, since HideLoading is emitted only
            // after this check.
            return
        }
        // Forwards the whole list, not just the matches, when any entry has purchaseState 1.
        val hasPurchased = purchasesState.any { it.purchaseState == 1 }
        this.viewModel.loadingState.emit(LoadingState.HideLoading)
        if (hasPurchased) {
            val purchaseEvent = this.viewModel.purchaseEvents
            purchaseEvent.send(
                purchasesState
            )
        }
    }
}
