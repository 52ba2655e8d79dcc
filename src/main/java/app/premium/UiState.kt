package app.premium

import app.dialog.binding.EnhanceState
import ixvelio.app.remove.data.LimitedDealConfig

/**
 * Every field has a default, so UiState() is a valid start: no plans, no subscription, NORMAL
 * mode, zero durations.
 */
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
)
