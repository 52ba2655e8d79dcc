package app.dialog.binding

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import ixvelio.app.remove.data.PremiumPlan

/**
 * One billing plan of the paywall: the remote plan entry and the store's product details for it.
 */
data class EnhanceState(
    val plan: PremiumPlan?,
    val productDetail: ProductDetails
) {
    val productDetails: ProductDetails? get() = productDetail

    val productId: String get() = productDetail.productId

    /** One-time (in-app) products are bought without an offer token. */
    val isOneTime: Boolean get() = productDetail.productType == BillingClient.ProductType.INAPP

    /** The base plan: the subscription offer without an offer id. */
    val basePlanDetails: ProductDetails.SubscriptionOfferDetails?
        get() = productDetail.subscriptionOfferDetails?.firstOrNull { it.offerId == null }

    /** The first special offer (with an offer id) of the subscription, if any. */
    val offerDetails: ProductDetails.SubscriptionOfferDetails?
        get() = productDetail.subscriptionOfferDetails?.firstOrNull { it.offerId != null }

    val hasOffers: Boolean get() = offerDetails != null

    /** The base plan's offer, the last fallback of an offer pick (DialogBindingFactory kind 0). */
    fun baseOffer(): ProductDetails.SubscriptionOfferDetails? = basePlanDetails

    /** The recurring price phase of the base plan. */
    val priceDetails: ProductDetails.PricingPhase?
        get() = basePlanDetails?.pricingPhases?.pricingPhaseList?.lastOrNull()

    val priceMicros: Long
        get() = if (isOneTime) productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
        else priceDetails?.priceAmountMicros ?: 0L

    /** The price as the store formats it. */
    val formattedPrice: String
        get() = if (isOneTime) productDetail.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
        else priceDetails?.formattedPrice.orEmpty()

    /** A lifetime plan is a one-time product: it has no billing period. */
    fun isLifetime(): Boolean = isOneTime

    /** A plan the store priced: a one-time offer, or a subscription with a recurring phase. */
    fun isValid(): Boolean = if (isOneTime) productDetail.oneTimePurchaseOfferDetails != null else priceDetails != null

    /** The recurring phase whose currency and period the card formats; null for a one-time product. */
    fun pricingPhase(): ProductDetails.PricingPhase? = priceDetails

    /** The ISO-8601 period of the recurring phase ("P1M"), "" for a one-time product. */
    fun billingPeriod(): String = priceDetails?.billingPeriod.orEmpty()

    /** The store's name of the product, the name a purchase's [app.premium.PlanItem] records. */
    fun productName(): String = productDetail.name

    /** A subscription rather than a one-time product. */
    fun isSubscription(): Boolean = !isOneTime

    /** The store's name of the product, the period's fallback label. */
    fun periodName(): String = productDetail.name

    /** The offer's first paid phase when it costs less than the base price. */
    private val discountPhase: ProductDetails.PricingPhase?
        get() = offerDetails?.pricingPhases?.pricingPhaseList
            ?.firstOrNull { it.priceAmountMicros > 0L && it.priceAmountMicros < (priceDetails?.priceAmountMicros ?: 0L) }

    fun hasDiscount(): Boolean = discountPhase != null

    /** The price the card shows large: the discounted offer price, else the plan's price. */
    fun title(): String = discountPhase?.formattedPrice ?: formattedPrice

    /** The undiscounted price, shown struck through beside a discount. */
    fun originalPrice(): String = formattedPrice
    /** A one-time (in-app) product, bought once rather than subscribed to. */
    fun isOneTimePurchase(): Boolean = isOneTime

    /** The free phase of the subscription's offers (a phase priced 0), if it has one. */
    private val freeTrialPhase: ProductDetails.PricingPhase?
        get() = productDetail.subscriptionOfferDetails.orEmpty()
            .flatMap { it.pricingPhases.pricingPhaseList }
            .firstOrNull { it.priceAmountMicros == 0L }

    fun hasFreeTrial(): Boolean = freeTrialPhase != null

    /** The ISO-8601 period of the free trial ("P1W"), "" without one. */
    fun freeTrialPeriod(): String = freeTrialPhase?.billingPeriod.orEmpty()

    /** What the trial turns into: the plan's price per period ("$29.99 /"). */
    fun freePeriodText(): String = "$formattedPrice /"
}
