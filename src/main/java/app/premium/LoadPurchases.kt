/*
 * Shows loading, reads the session's purchase list once, hides loading, and sends the whole list
 * to the purchase events channel if any entry counts as purchased.
 */
package app.premium

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class LoadPurchases(
    private val viewModel: PremiumViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.loadingStatus.emit(LoadingState.ShowLoading)
        val purchasesState = this.viewModel.session.purchasesState.first()
        if (purchasesState == null) {
            return
        }
        // Only entries whose purchaseState equals 1 count, but the full list is sent, not just
        // those entries.
        val hasPurchased = purchasesState.any { it.purchaseState == 1 }
        this.viewModel.loadingStatus.emit(LoadingState.HideLoading)
        if (hasPurchased) {
            val purchaseEvent = this.viewModel.purchaseEvents
            purchaseEvent.send(
                purchasesState
            )
        }
    }
}
