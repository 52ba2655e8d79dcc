package analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Analytics events of the paywall's purchase flow, logged through Firebase Analytics.
 */
class PurchaseLogger private constructor(private val name: String, private val params: Bundle) {
    fun log() {
        Firebase.analytics.logEvent(name, params)
    }

    companion object {
        private fun product(name: String, productId: String): PurchaseLogger {
            val params = Bundle()
            params.putString("product_id", productId)
            return PurchaseLogger(name, params)
        }

        fun purchaseClicked(productId: String) = product("PURCHASE_CLICKED", productId)

        fun checkoutOpened(productId: String) = product("CHECKOUT_OPENED", productId)

        fun purchaseFailed(productId: String) = product("PURCHASE_FAILED", productId)

        fun limitedDealPurchase(productId: String) = product("LIMITED_DEAL_PURCHASE", productId)

        fun purchaseError(responseCode: Int, productId: String): PurchaseLogger {
            val event = product("PURCHASE_ERROR", productId)
            event.params.putInt("response_code", responseCode)
            return event
        }
    }
}
