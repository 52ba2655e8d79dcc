/*
 * Holds the premium screens' billing state and drives purchases through the store client exposed
 * as session. The init block starts connectivity observation and the billing client connection.
 * Loaders fill uiState with plans. purchase opens the store's flow and turns a refused launch into
 * loadingStatus and purchaseState updates. Restore merges owned products before
 * PurchaseStatusCollector reports them. Purchases are logged to the Facebook app events logger
 * with the matching plan's price and currency.
 */
package app.premium

import android.app.Activity
import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.PurchaseLogger
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LoggerProvider
import app.network.auth.ConnectivityMonitor
import app.dialog.binding.EnhanceState
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ImageProcessor
import app.remove.scan.MergeProductsJob
import ixvelio.app.remove.error.PurchaseFailedException
import app.remove.ui2.RemoveViewModel
import java.math.BigDecimal
import java.util.Currency

class PremiumViewModel(
    imageHandler: ImageProcessor,
    billingManager: PremiumBillingManager,
    application: Application,
    connectivityMonitor: ConnectivityMonitor
) : RemoveViewModel(imageHandler, billingManager, application, connectivityMonitor) {

    val uiState = MutableStateFlow(UiState())
    val liveData = MutableLiveData<Any>()
    /**
     * Created with no capacity, so each send suspends until a collector receives the list.
     */
    val purchaseEvents = Channel<List<Purchase>>()
    /**
     * Starts hidden. PurchaseStatusCollector shows it while checking purchases, and purchase sets
     * PurchaseFailed on a refused launch.
     */
    val loadingStatus = MutableStateFlow(LoadingState.HideLoading)
    /** The plan screen's purchase progress, for its PurchaseResultCollector while it is started. */
    val purchaseState = MutableSharedFlow<PurchaseState>(extraBufferCapacity = 1)

    init {
        // Connectivity is watched on Dispatchers.Default, while the client connection below runs
        // on the scope's default dispatcher. Both stop when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            observeConnectivity(connectivityMonitor)
        }

        viewModelScope.launch {
            connectClient(billingManager, this@PremiumViewModel)
        }
    }

    /**
     * Mapping runs in a new coroutine, so this returns before the purchases are mapped.
     */
    override fun q(purchaseToBillingPlans: List<*>) {
        viewModelScope.launch {
            mapPurchases(purchaseToBillingPlans, this@PremiumViewModel)
        }
    }

    fun purchase(activity: Activity, billingPlan: EnhanceState, isOfferPlan: Boolean) {
        // Without store product details no flow can be built, so the call returns silently with
        // nothing logged.
        val productDetails = billingPlan.productDetails ?: return

        PurchaseLogger.purchaseClicked(billingPlan.productId).log()
        PurchaseLogger.checkoutOpened(billingPlan.productId).log()
        if (isLimitedDeal()) {
            PurchaseLogger.limitedDealPurchase(billingPlan.productId).log()
        }

        // The discount offer's token is used only when the plan has offers and isOfferPlan is
        // false; otherwise the base plan's token is used. Either falls back to an empty string
        // when its details are missing.
        val offerToken = if (billingPlan.hasOffers && !isOfferPlan) {
            billingPlan.offerDetails?.offerToken ?: ""
        } else {
            billingPlan.basePlanDetails?.offerToken ?: ""
        }

        val flowParams = BillingFlowParams.newBuilder()
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        productParams.setProductDetails(productDetails)
        // One-time products are bought without an offer token
        if (!billingPlan.isOneTime) {
            productParams.setOfferToken(offerToken)
        }
        flowParams.setProductDetailsParamsList(listOf(productParams.build()))

        val processResult = session.launchBillingFlow(activity, flowParams.build())
        // Zero is BillingResponseCode.OK, meaning the store flow opened. The purchase outcome
        // itself arrives later through the billing client's purchase updates.
        if (processResult.responseCode != 0) {
            LoggerProvider.logger.error(
                PurchaseFailedException(
                    "Unable to purchase product ${billingPlan.productId}, error: ${processResult.debugMessage}"
                )
            )
            PurchaseLogger.purchaseError(processResult.responseCode, billingPlan.productId).log()
            // purchaseState keeps no replay, so with no subscribed collector the emission below is
            // dropped. extraBufferCapacity lets tryEmit succeed without suspending. For example,
            // USER_CANCELED is not in STORE_UNREACHABLE, so it yields Failure.
            loadingStatus.update { LoadingState.PurchaseFailed }
            // A store that can't be reached is the API error; any other refusal the failed purchase.
            purchaseState.tryEmit(if (processResult.responseCode in STORE_UNREACHABLE) PurchaseState.NetworkErrorMessage else PurchaseState.Failure)
            PurchaseLogger.purchaseFailed(billingPlan.productId).log()
        }
    }

    /**
     * Reads screenMode at call time, so isPromotionalOffer and the limited-deal log follow the
     * screen currently shown.
     */
    fun isLimitedDeal(): Boolean = uiState.value.screenMode == ScreenMode.LIMITED_DEAL

    /** A purchase made on the limited-deal screen is the promotional offer's. */
    fun isPromotionalOffer(): Boolean = isLimitedDeal()

    /** A purchase the store reports as made: its purchase event is logged. */
    fun onPurchaseSuccess(productId: String) = logPurchaseEvent(productId)

    /**
     * runCatching swallows any exception, such as Currency.getInstance rejecting an empty or null
     * code, and then nothing is logged. A planId not found in allBillingPlans also logs nothing.
     */
    fun logPurchaseEvent(planId: String) {
        runCatching {
            val price: BigDecimal
            val currency: Currency

            val plan = uiState.value.allBillingPlans?.find { it.productId == planId }
                ?: return@runCatching

            val params = bundleOf(
                "fb_content_type" to "product",
                "fb_content_id" to plan.productId
            )

            // Store prices are in micros: 4990000 / 1000000 gives 4.99f, whose string becomes
            // BigDecimal 4.99. A one-time product without offer details yields 0.
            if (plan.isOneTime) {
                val taxPrice = plan.productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                price = BigDecimal((taxPrice / 1_000_000f).toString())
            } else {
                val priceText = plan.priceMicros
                price = BigDecimal((priceText / 1_000_000f).toString())
            }

            currency = if (plan.isOneTime) {
                Currency.getInstance(plan.productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "")
            } else {
                Currency.getInstance(plan.priceDetails?.priceCurrencyCode)
            }

            AppEventsLogger.newLogger(context).logPurchase(price, currency, params)
        }
    }

    /**
     * Each call launches a separate observePurchases coroutine in the view model's scope.
     */
    fun startObserving() {
        viewModelScope.launch {
            observePurchases(this@PremiumViewModel)
        }
    }

    /**
     * Restore: asks the store for the owned subscriptions and one-time products, then hands a
     * purchased one to the screen ([PurchaseStatusCollector]); with none the user stays unpaid.
     */
    fun restorePurchases() {
        // Both steps run in one coroutine, so the collector reads purchases only after
        // MergeProductsJob.run returns.
        viewModelScope.launch {
            MergeProductsJob(session).run(this)
            PurchaseStatusCollector(this@PremiumViewModel).run()
        }
    }

    /** Loads the billing plans the remote config lists from the store into [uiState]. */
    fun loadProducts() {
        viewModelScope.launch {
            loadPlans(this@PremiumViewModel)
        }
    }

    /**
     * The premium sheet's plans: those of [loadProducts], then the promoted one, the first the
     * remote config marks as best, else the first.
     */
    fun loadBillingPlans() {
        viewModelScope.launch {
            // loadPlans is awaited first, so the promoted plan is picked from the freshly loaded
            // list.
            loadPlans(this@PremiumViewModel)
            uiState.update { state ->
                val plans = state.billingPlans.orEmpty()
                // Plans A (not best) and B (best) promote B. With no best plan, A is promoted;
                // with no plans, the result is null.
                state.copy(promotedBillingPlan = plans.firstOrNull { it.plan?.isBest == true } ?: plans.firstOrNull())
            }
        }
    }

    private companion object {
        /**
         * Launch failures with these codes emit NetworkErrorMessage; any other non-zero code emits
         * Failure.
         */
        val STORE_UNREACHABLE = listOf(
            BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.NETWORK_ERROR
        )
    }
}
