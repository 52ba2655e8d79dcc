/*
 * On restore, shows loading, reads the billing manager's purchases, hands the first purchased one
 * to the view model, sends the list when any is purchased, then hides loading.
 */
package app.premium

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.first

class PurchaseStatusCollector(private val viewModel: PremiumViewModel) {

    suspend fun run() {
        val loading = viewModel.loadingStatus
        loading.emit(LoadingState.ShowLoading)

        val billingManager = viewModel.session
        if (!billingManager.isReady()) {
            loading.emit(LoadingState.HideLoading)
            return
        }

        billingManager.connect()
        val purchases: List<Purchase> = billingManager.purchasesState.first() ?: emptyList()

        // State 1 is Purchase.PurchaseState.PURCHASED, so pending purchases neither count nor get
        // handled.
        val hasPurchased = purchases.any { it.purchaseState == 1 }
        viewModel.handlePurchase(purchases.firstOrNull { it.purchaseState == 1 }?.let { Pair(it, null) })

        if (hasPurchased) {
            viewModel.purchaseEvents.send(purchases)
        }

        loading.emit(LoadingState.HideLoading)
    }
}
