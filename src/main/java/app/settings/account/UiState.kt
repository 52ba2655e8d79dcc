package app.settings.account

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
)
