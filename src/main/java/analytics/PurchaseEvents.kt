package analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * An analytics event of the purchase flow, logged through Firebase Analytics.
 */
class PurchaseEvents private constructor(private val name: String, private val params: Bundle) {
    fun log() {
        Firebase.analytics.logEvent(name, params)
    }

    companion object {
        fun purchaseStarted(productId: String): PurchaseEvents {
            val params = Bundle()
            params.putString("product_id", productId)
            return PurchaseEvents("PURCHASE_STARTED", params)
        }

        fun purchaseFailed(responseCode: Int, productId: String): PurchaseEvents {
            val params = Bundle()
            params.putInt("response_code", responseCode)
            params.putString("product_id", productId)
            return PurchaseEvents("PURCHASE_FAILED", params)
        }
    }
}
