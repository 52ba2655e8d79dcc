package app.premium

/** Binds each paywall state to the premium sheet's plan views ([PlanButtonBinder]). */
class StatusCollector(private val sheet: PremiumBottomSheet) : suspend (UiState) -> Unit {
    override suspend fun invoke(value: UiState) {
        // No views before onCreateView or after onDestroyView.
        if (sheet.view != null) {
            PlanButtonBinder(sheet).bind(value)
        }
    }
}
