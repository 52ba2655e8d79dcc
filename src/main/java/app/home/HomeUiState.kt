/*
 * Holds the immutable home screen state, and containsService checks membership across both service
 * tiers.
 */
package app.home

import app.dialog.binding.SnapService
import banner.HomeBanner
import config.StateFormatter
import ixvelio.app.remove.screen.home.service.model.HomeServiceItem
import ixvelio.app.remove.data.HomeAnimationConfig

/**
 * The animation config default is evaluated on each construction without that argument, and falls
 * back to an all-null config when getConfig returns null.
 */
data class HomeUiState(
    val homeBanners: List<HomeBanner> = listOf(),
    val homeTier1Services: List<SnapService> = listOf(),
    val homeTier2Services: List<SnapService> = listOf(),
    val useCaseServiceItems: List<HomeServiceItem> = listOf(),
    val isProUser: Boolean = false,
    val isLimitedDealAvailable: Boolean = false,
    val startCountdownTimeMillis: Long = 0L,
    val limitedDealDurationMillis: Long = 0L,
    val giftBoxColor: String? = null,
    val limitedDeal: LimitedDealState? = null,
    val homeAnimationConfig: HomeAnimationConfig = StateFormatter.getConfig(HomeAnimationConfig::class.java, "HOME_ANIMATION_CONFIG")
        ?: HomeAnimationConfig(null, null, null, null),
    val isAssistantToolAvailable: Boolean = false,
) {
    /**
     * Checks if the service ID is present among the tier 1 or tier 2 services.
     */
    fun containsService(serviceId: String?): Boolean {
        // The tier 1 entries come first in a list rebuilt on each call. A null serviceId matches
        // only entries whose service is null, and empty tiers give false.
        return buildList {
            addAll(homeTier1Services)
            addAll(homeTier2Services)
        }.any { it.service == serviceId }
    }
}
