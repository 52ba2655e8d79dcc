package app.premium

import app.dialog.binding.EnhanceState
import app.network.auth.ConnectivityMonitor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ProductDetailsMerger
import app.remove.scan.RemoteConfigManager
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** Refreshes the signed-in user from the backend; a failed call is ignored. */
suspend fun observeConnectivity(connectivityMonitor: ConnectivityMonitor) {
    runCatching { connectivityMonitor.dataLoader() }
}

/** Connects the billing client; a screen without a store connection shows the API error. */
suspend fun connectClient(billingManager: PremiumBillingManager, viewModel: PremiumViewModel) {
    if (withTimeoutOrNull(CONNECT_TIMEOUT_MILLIS) { billingManager.connectClient() } != true) {
        viewModel.loadingStatus.emit(LoadingState.APIError)
    }
}

/** Logs the purchase event of each product of the mapped purchases. */
fun mapPurchases(purchaseToBillingPlans: List<*>, viewModel: PremiumViewModel) {
    purchaseToBillingPlans.filterIsInstance<Purchase>().flatMap { it.products }.forEach { viewModel.logPurchaseEvent(it) }
}

/** Sends each purchased list the store reports to the screen. */
suspend fun observePurchases(viewModel: PremiumViewModel) {
    viewModel.session.purchasesState.filterNotNull().collect { purchases ->
        if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            viewModel.purchaseEvents.send(purchases)
        }
    }
}

/**
 * Reads the shown plans of the remote config, matches them with the store's products and puts
 * them in the UI state; without plans or a store connection the screen gets the API error.
 */
suspend fun loadPlans(viewModel: PremiumViewModel) {
    viewModel.loadingStatus.emit(LoadingState.ShowLoading)
    val remotePlans = RemoteConfigManager.getPremiumPlans().orEmpty().filter { it.show }
    val ids = remotePlans.mapNotNull { it.productId }.filter { it.isNotEmpty() }
    val billingManager = viewModel.session
    val connected = ids.isNotEmpty() && (billingManager.isReady() ||
        withTimeoutOrNull(CONNECT_TIMEOUT_MILLIS) { billingManager.connectClient() } == true)
    // The store's subscription and in-app details of the shown plans (ProductDetailsMerger).
    val plans = if (connected) {
        billingManager.connect()
        withTimeoutOrNull(CONNECT_TIMEOUT_MILLIS) { coroutineScope { ProductDetailsMerger(billingManager).merge(this) } }.orEmpty()
    } else {
        emptyList()
    }
    viewModel.uiState.update {
        it.copy(allBillingPlans = plans, billingPlans = plans, selectedBillingPlan = plans.firstOrNull())
    }
    viewModel.loadingStatus.emit(LoadingState.HideLoading)
    if (plans.isEmpty()) {
        viewModel.loadingStatus.emit(LoadingState.APIError)
    }
}

private const val CONNECT_TIMEOUT_MILLIS = 10_000L
