/*
 * Immutable snapshot of the premium screen: plan lists, subscription, selected and promoted plans,
 * switches and limited-deal timing. Every field has a default, so UiState() is an empty state.
 * limitedDealEndTime adds the two timing fields, for example a start of 1,000 ms with a duration
 * of 60,000 ms ends at 61,000 ms.
 */
package app.premium

import app.dialog.binding.EnhanceState
import ixvelio.app.remove.R
import va.AppContext
import ixvelio.app.remove.data.LimitedDealConfig

data class UiState(
    val allBillingPlans: List<EnhanceState>? = null,
    val billingPlans: List<EnhanceState>? = null,
    val subscription: FreeTrialStatus? = null,
    val screenMode: ScreenMode = ScreenMode.NORMAL,
    val promotedBillingPlan: EnhanceState? = null,
    val selectedBillingPlan: EnhanceState? = null,
    val toggleFreeTrialEnabled: Boolean = false,
    val switchOn: Boolean = false,
    val startCountdownMillis : Long = 0L,
    val durationMillis: Long = 0L,
    val limitedDealExpiryDate: String? = null,
    val selectedService: String? = null,
    val limitedDealConfig: LimitedDealConfig? = null,
    val plan: Any? = null
) {
    /** When the limited deal's countdown runs out. */
    val limitedDealEndTime: Long get() = startCountdownMillis + durationMillis

    /**
     * The title and subtitle are read from the application context on each access, so they follow
     * the current resources and play no part in equals or copy.
     */
    val limitedDealTitle: String get() = AppContext.get().getString(R.string.popup_limited_deal_title_sale_off)

    val limitedDealSubtitle: String get() = AppContext.get().getString(R.string.popup_limited_deal_body_miss_it)
}
