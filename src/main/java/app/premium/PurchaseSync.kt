/*
 * Takes purchase and product-state pairs for a finished purchase and, when any exist, sends the
 * bare purchases to the purchase events channel. It then publishes a PlanItem built from the first
 * pair's product name and subscription flag, both to liveData and into the UI state. Finally the
 * first pair is handed to handlePurchase.
 */
package app.premium

import app.coroutines.AppBridge
import app.dialog.binding.EnhanceState
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class PurchaseSync(
    private val purchases: List<Pair<Purchase, EnhanceState?>>,
    private val viewModel: PremiumViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
            if (this.purchases.isNotEmpty()) {
                val purchaseRepository = this.viewModel.purchaseEvents
                val list = this.purchases.map {
                    it.first
                }
                purchaseRepository.send(list)
                val firstState = this.purchases.first().second
                // A null product state gives an empty name.
                val productName = firstState?.productName() ?: ""
                // postValue may be called off the main thread, and observers receive the item
                // later.
                this.viewModel.liveData.postValue(
                    PlanItem(
                        true,
                        8,
                        productName,
                        AppBridge.orFalse(
                            firstState?.isSubscription()
                        )
                    )
                )
                this.viewModel.uiState.update { currentState ->
                    currentState.copy(
                        plan = PlanItem(
                            true,
                            8,
                            productName,
                            AppBridge.orFalse(
                                firstState?.isSubscription()
                            )
                        )
                    )
                }
            }
            // Runs even for an empty list, then with null.
            this.viewModel.handlePurchase(this.purchases.firstOrNull())
        }
}
