/*
 * Handles two event streams through one FlowCollector, chosen by kind. Kind 0 takes a list of
 * Purchase objects: a non-empty list logs purchase analytics with the first purchase's first
 * product id, tells the view model about the success, and shows a success dialog whose button
 * finishes the activity. Any other kind takes a PurchaseState and turns it into loading, failure
 * or network-error dialogs.
 */
package app.premium

import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.billingclient.api.Purchase
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import dialogs.showAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

class PurchaseEventCollector(
    private val activity: PremiumPlanActivity,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A kind-0 collector must only receive lists; any other value fails this cast.
                val productIds = value as List<*>
                if (productIds.isNotEmpty()) {
                    // Only the first purchase's first product is reported, and a purchase without
                    // products yields an empty id; an empty list skips all logging and dialogs.
                    val productId =
                        (productIds.first() as Purchase).products.firstOrNull()
                            ?: ""
                    val bundle = Bundle()
                    bundle.putAll(bundleOf("product_id" to productId))
                    Firebase.analytics.logEvent("POPUP_PURCHASED_SUCCESSFULLY", bundle)
                    val successBundle = Bundle()
                    successBundle.putAll(bundleOf("product_id" to productId))
                    Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_SUCCESS", successBundle)
                    // Promotional purchases log a third event on top of the two above.
                    if (activity.viewModel.isPromotionalOffer()) {
                        Firebase.analytics.logEvent(
                            "LIMITED_DEAL_SCREEN_SUCCESS_PROMOTIONAL",
                            bundleOf("product_id" to productId)
                        )
                    }
                    activity.viewModel.onPurchaseSuccess(productId)
                    activity.showAlertDialog(
                        title = activity.getString(R.string.popup_purchase_success_title),
                        message = activity.getString(R.string.popup_purchase_success_body),
                        onPositiveClick = { activity.finish() },
                    )
                }
            }

            else -> when (value as PurchaseState) {
                // Started shows the loading dialog with no message, Processing shows it with a
                // processing label, and Success only dismisses it.
                PurchaseState.Started -> activity.showLoadingDialog("")
                PurchaseState.Success -> activity.dismissLoadingDialog()
                PurchaseState.Processing -> activity.showLoadingDialog(
                    activity.getString(R.string.label_purchase_processing)
                )
                PurchaseState.Failure -> {
                    activity.showAlertDialog(
                        title = activity.getString(R.string.popup_purchase_failed_title),
                        message = activity.getString(R.string.popup_purchase_failed_body),
                        onPositiveClick = {},
                    )
                }

                PurchaseState.NetworkErrorMessage -> {
                    activity.showApiErrorDialog()
                }
            }
        }
    }
}
