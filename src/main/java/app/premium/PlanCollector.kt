package app.premium

import androidx.core.os.bundleOf
import com.android.billingclient.api.Purchase
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlin.coroutines.Continuation

/**
 * The purchase lists the premium screens receive ([CollectPlans] passes kind 2, the premium sheet's):
 * a non-empty list is logged as the popup's successful purchase of its first product.
 */
internal class PlanCollector(
    private val kind: Int,
    private val continuation: Continuation<*>?
) : suspend (List<Purchase>) -> Unit {

    override suspend fun invoke(purchases: List<Purchase>) {
        if (purchases.isEmpty()) return
        val productId = purchases.first().products.firstOrNull() ?: ""
        Firebase.analytics.logEvent("POPUP_PURCHASED_SUCCESSFULLY", bundleOf("product_id" to productId))
    }
}
