/*
 * Onboarding state whose defaults are no service, tier 1 with count 3, hidden, at position 0.
 */
package app.home

import app.dialog.binding.SnapService

data class OnboardingUiState(
    val service: SnapService? = null,
    val isTier1: Boolean = true,
    val tier1Count: Int = 3,
    val isOnboardingVisible: Boolean = false,
    val position: Int = 0,
)
