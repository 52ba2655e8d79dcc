/*
 * Connects the Play Billing client, loads store details for the plan IDs from RemoteConfigManager,
 * tracks the user's purchases and acknowledges new ones. connectClient builds or restarts the
 * client and suspends until setup finishes, and needsReconnect makes a second caller wait for an
 * attempt already running. refreshPurchases queries subscription and one-time details in parallel
 * and publishes them to pendingProducts, from which products and loadMaxQuantity derive. Store
 * updates arrive through onPurchasesUpdated and handlePurchases, which publish to purchasesState,
 * feeding isPremium, and acknowledge purchased but unacknowledged items. The companion's helpers
 * connect first when the client is not ready and run the store calls on the IO dispatcher.
 */
package app.remove.scan

import analytics.PurchaseEvents
import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import logging.LoggerProvider
import model.ProductInfo
import app.network.auth.ConnectivityMonitor
import app.dialog.binding.EnhanceState
import util.orFalse

class PremiumBillingManager(
    internal val context: Context,
    premiumPlanStore: RemoteConfigManager,
    internal val preferences: ConnectivityMonitor
) : DefaultLifecycleObserver, PurchasesUpdatedListener {
    /**
     * -1 marks "not yet computed"; loadMaxQuantity caches its first result here, so later calls
     * return it even if the product list changes afterwards.
     */
    private var maxQuantity = -1
    /**
     * The SupervisorJob keeps one failed background job from cancelling the other launched jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Null until a purchase list has been received; handlePurchases writes it and onDestroy resets
     * it.
     */
    val purchasesState = MutableStateFlow<List<Purchase>?>(null)
    var billingClient: BillingClient? = null
    /**
     * Written only by refreshPurchases, after both type queries have finished.
     */
    val pendingProducts = MutableStateFlow<List<ProductInfo>?>(null)

    /** The loaded products as plans of the remote plan list, null until the store answers. */
    val products = pendingProducts.map { list ->
        list?.map { info -> EnhanceState(RemoteConfigManager.plans().orEmpty().firstOrNull { it.productId == info.details.productId }, info.details) }
    }
    val billingReady = MutableStateFlow(false)
    /**
     * True while a startConnection call is waiting for its callback; connectClient callers suspend
     * until it turns false again.
     */
    private val needsReconnect = MutableStateFlow(false)

    /** True while the store reports a purchased plan; false before any purchase list arrives. */
    val isPremium = purchasesState.map { purchases ->
        purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }

    /**
     * Connecting in the owner's lifecycleScope cancels the wait if the owner is destroyed before
     * setup finishes.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch { connectClient() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Teardown runs only for a ready client; resetting purchasesState to null makes isPremium
        // read false again.
        if (isReady()) {
            billingClient?.endConnection()
            billingClient = null
            purchasesState.update { null }
        }
    }

    /**
     * Suspends until pendingProducts is non-null, i.e. until refreshPurchases has published once;
     * e.g. available products with quantities 1, 3 and 2 give 3.
     */
    suspend fun loadMaxQuantity(): Int {
        if (maxQuantity != -1) return maxQuantity

        val plans = RemoteConfigManager.getPremiumPlans() ?: emptyList()
        val productIds = plans.map { it.productId.orEmpty() }.filter { it.isNotEmpty() }
        // With no configured product IDs the result is 0 at once, without waiting for the store.
        if (productIds.isEmpty()) {
            maxQuantity = 0
            return maxQuantity
        }

        val allProducts: List<ProductInfo>? = pendingProducts.filterNotNull().first()
        if (allProducts != null) {
            val filtered = allProducts.filter { it.isAvailable() }

            var max = 0
            for (product in filtered) {
                val quantity = product.quantity()
                if (quantity > max) max = quantity
            }
            maxQuantity = max
        } else {
            maxQuantity = 0
        }
        return maxQuantity
    }

    fun isReady(): Boolean {
        return billingClient?.isReady.orFalse()
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // An unready client is not waited for: the failure is logged, a reconnect starts in the
        // background, and a non-OK result goes back so the caller can retry.
        if (!isReady()) {
            val e = Exception("launchBillingFlow: BillingClient is not ready")
            LoggerProvider.logger.tag("LogService")
            LoggerProvider.logger.error(e, "launchBillingFlow")
            scope.launch { connectClient() }
            return BillingResult.newBuilder()
                .setResponseCode(-1)
                .setDebugMessage("BillingClient is not ready")
                .build()
        }
        return billingClient!!.launchBillingFlow(activity, params)
    }

    fun connect() {
        // The two jobs run side by side; refreshPurchases calls connectClient itself when the
        // client is not ready yet.
        scope.launch { connectClient() }
        scope.launch { refreshPurchases() }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchases(purchases)
        } else {
            val throwable = Throwable("onPurchasesUpdated: ${billingResult.responseCode} -- ${billingResult.debugMessage}")
            LoggerProvider.logger.error(throwable)
            // The first product ID of the first purchase goes into the failure event, or an empty
            // string when the list is null or empty.
            val token = purchases?.firstOrNull()?.products?.firstOrNull().orEmpty()
            PurchaseEvents.purchaseFailed(billingResult.responseCode, token).log()
        }
    }

    internal fun handlePurchases(purchases: List<Purchase>?) {
        // A new non-null list is published and its purchased, unacknowledged items are
        // acknowledged one after another; a null or unchanged list is only published, so null
        // clears the state.
        if (purchases != null && purchases != purchasesState.value) {
            scope.launch {
                purchasesState.update { purchases }
                purchases
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                    .forEach { acknowledgePurchase(this@PremiumBillingManager, it.purchaseToken) }
            }
        } else {
            scope.launch { purchasesState.update { purchases } }
        }
    }

    suspend fun disconnect() {
        coroutineScope {
            billingClient?.endConnection()
        }
    }

    suspend fun connectClient(): Boolean {
        // Wait for a connection attempt that is already running
        if (needsReconnect.value) {
            // Only waits for the running attempt's callback to clear the flag; readiness is then
            // checked again below.
            needsReconnect.filter { !it }.first()
        }

        return suspendCancellableCoroutine { resumed ->
            val client = billingClient
            // A closed client is replaced with a new one; registering this object as listener
            // routes store purchase updates to onPurchasesUpdated.
            if (client == null || client.connectionState == BillingClient.ConnectionState.CLOSED) {
                billingClient = BillingClient.newBuilder(context)
                    .setListener(this@PremiumBillingManager)
                    .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                    )
                    .build()
            }

            if (billingClient?.isReady.orFalse()) {
                resumed.resume(true)
            } else {
                // The flag is set before starting, and both callbacks clear it, so waiters resume
                // whether setup succeeds or the service disconnects.
                needsReconnect.update { true }
                billingClient?.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        needsReconnect.update { false }
                        // The isActive check avoids resuming a cancelled or already resumed
                        // continuation, since a disconnect can follow setup and resuming twice
                        // throws.
                        if (resumed.isActive) {
                            resumed.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        needsReconnect.update { false }
                        if (resumed.isActive) {
                            resumed.resume(false)
                        }
                    }
                })
            }
        }
    }

    suspend fun refreshPurchases() {
        if (!isReady()) connectClient()
        // coroutineScope waits for both queries before anything is published, and a failure in one
        // cancels the other; subscriptions come first in the merged list.
        val products = coroutineScope {
            // The same ID list is sent for both product types.
            val productIds = ArrayList(
                RemoteConfigManager.getPremiumPlans().orEmpty().mapNotNull { it.productId }
            )
            val subscriptions = async {
                queryProductDetails(this@PremiumBillingManager, BillingClient.ProductType.SUBS, productIds)
            }
            val oneTimeProducts = async {
                queryProductDetails(this@PremiumBillingManager, BillingClient.ProductType.INAPP, productIds)
            }
            (subscriptions.await().productDetailsList.orEmpty() +
                oneTimeProducts.await().productDetailsList.orEmpty()).map { ProductInfo(it) }
        }
        pendingProducts.update { products }
    }

    /** The store's details of the given products of one type ("subs" or "inapp"). */
    suspend fun queryProductDetails(productType: String, productIds: List<String>): ProductDetailsResult {
        if (!isReady()) connectClient()
        return queryProductDetails(this, productType, ArrayList(productIds))
    }

    companion object {
        private suspend fun queryProductDetails(
            manager: PremiumBillingManager,
            productType: String,
            productIds: ArrayList<String>
        ): ProductDetailsResult {
            // An empty ID list yields an empty result without calling the client.
            if (productIds.isEmpty()) {
                return ProductDetailsResult(BillingResult(), emptyList())
            }

            val products = productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder().apply {
                    setProductId(productId)
                    setProductType(productType)
                }.build()
            }

            val queryParams = QueryProductDetailsParams.newBuilder().apply {
                setProductList(products)
            }.build()

            return withContext(Dispatchers.IO) {
                manager.billingClient!!.queryProductDetails(queryParams)
            }
        }

        /** The store's purchases of the given product type ("subs" or "inapp"); none when the query fails. */
        internal suspend fun queryPurchases(manager: PremiumBillingManager, productType: String): List<Purchase> {
            // The result of connectClient is not checked; the query runs either way.
            if (!manager.isReady()) manager.connectClient()
            // The first commit's QueryPurchasesJob: null without a client or on a failed query.
            return withContext(Dispatchers.IO) { QueryPurchasesJob(productType, manager).run() }.orEmpty()
        }

        /** Acknowledges a purchase through the first commit's ProductAvailabilityCheck; true when the store answers OK. */
        private suspend fun acknowledgePurchase(manager: PremiumBillingManager, purchaseToken: String): Boolean {
            // As with the queries, the purchase is checked on the IO dispatcher even if the
            // reconnect failed.
            if (!manager.isReady()) manager.connectClient()
            return withContext(Dispatchers.IO) { ProductAvailabilityCheck(purchaseToken, manager).isAvailable() }
        }
    }
}
