package app.settings.account

import ixvelio.app.remove.R
import app.coroutines.AppBridge
import va.AppContext

/**
 * Nullable fields stay null until loaded; the credit counters start at zero and every flag starts
 * false.
 */
data class UiState(
    val username: String? = null,
    val email: String? = null,
    val expiredDate: String? = null,
    val hasSubscription: Boolean = false,
    val isAppsumoSubscription: Boolean = false,
    val isLoading: Boolean = false,
    val updatePaymentUrl: String? = null,
    val usedCredit: Int = 0,
    val availableCredit: Int = 0,
    val appSumoTier: String? = null,
    val isPricingPlanV2: Boolean = false,
) {
    /** The upgrade offer of the account card, shown while there is no subscription (its click opens the plans). */
    val showBilling: Boolean get() = !hasSubscription

    val billingLabel: String? get() = AppContext.get().getString(R.string.account_upgrade)

    /** A subscription that ran out: a stored end time that has passed, with no active subscription. */
    val showWarning: Boolean get() = !hasSubscription && AppBridge.getLong(null, "SUBSCRIPTION_EXPIRED_AT") in 1 until System.currentTimeMillis()

    val warningMessage: String? get() = expiredDate?.let { AppContext.get().getString(R.string.account_subscription_expired, it) }

    companion object {
        /** The data-class copy as the first commit's Java collectors call it: a set bit in [mask] keeps the field of [state]. */
        @JvmStatic
        fun copy(
            state: UiState, username: String?, email: String?, expiredDate: String?, hasSubscription: Boolean,
            isAppsumoSubscription: Boolean, isLoading: Boolean, updatePaymentUrl: String?, usedCredit: Int,
            availableCredit: Int, appSumoTier: String?, isPricingPlanV2: Boolean, mask: Int
        ): UiState = UiState(
            if (mask and 1 != 0) state.username else username,
            if (mask and 2 != 0) state.email else email,
            if (mask and 4 != 0) state.expiredDate else expiredDate,
            if (mask and 8 != 0) state.hasSubscription else hasSubscription,
            if (mask and 16 != 0) state.isAppsumoSubscription else isAppsumoSubscription,
            if (mask and 32 != 0) state.isLoading else isLoading,
            if (mask and 64 != 0) state.updatePaymentUrl else updatePaymentUrl,
            if (mask and 128 != 0) state.usedCredit else usedCredit,
            if (mask and 256 != 0) state.availableCredit else availableCredit,
            if (mask and 512 != 0) state.appSumoTier else appSumoTier,
            if (mask and 1024 != 0) state.isPricingPlanV2 else isPricingPlanV2,
        )
    }
}
