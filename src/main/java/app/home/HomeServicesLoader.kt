/*
 * Gathers the home screen content and writes it into the view model's home state in a single
 * update. Banners come from the billing repository, and tier-one and tier-two services come from
 * the remote config cache. Use-case sections come from a stored HOME_USECASES_CONFIG object, which
 * is mapped into HomeServiceItem rows with localized titles.
 */
package app.home

import android.content.Context
import config.StateFormatter
import kotlinx.coroutines.flow.update
import app.remove.scan.RemoteConfigManager
import app.dialog.binding.SnapSection
import app.dialog.binding.SnapService
import ixvelio.app.remove.data.HomeService
import ixvelio.app.remove.screen.home.service.model.HomeServiceItem
import ixvelio.app.remove.screen.home.service.model.HomeServiceUseCaseItem
import strings.ServiceParser
import app.coroutines.AppBridge

class HomeServicesLoader(
    private val viewModel: LimitedDealViewModel,
    private val context: Context
) {
    suspend fun load() {
        val headerBanners = viewModel.billingRepository.getBanners()
        val cachedTierOneServices: List<SnapService> = RemoteConfigManager.cache().filter {
            it.section == SnapSection.TIER1
        }
        val cachedTierTwoServices: List<SnapService> = RemoteConfigManager.cache().filter {
            it.section == SnapSection.TIER2
        }
        val homeUseCaseConfig: HomeService? = StateFormatter.getObject(
            HomeService::class.java,
            "HOME_USECASES_CONFIG"
        )
        val services: List<HomeService.ServiceItem>? = homeUseCaseConfig?.services

        // A title uses the string resource named by titleIdName first, then the raw title, then an
        // empty string. Sub-items take gridCol and ratio from their section, and showTitle
        // defaults to true. A missing config or services list gives an empty list.
        val homeItems: List<HomeServiceItem> = services?.let { serviceItems ->
            serviceItems.map { serviceItem ->
                HomeServiceItem(
                    id = serviceItem.id,
                    title = ServiceParser.getStringByName(context, serviceItem.titleIdName)
                        ?: serviceItem.title
                        ?: "",
                    items = serviceItem.items.orEmpty().map { sub ->
                        HomeServiceUseCaseItem(
                            id = sub.id,
                            showTitle = sub.showTitle ?: true,
                            title = ServiceParser.getStringByName(context, sub.titleIdName)
                                ?: sub.title
                                ?: "",
                            imageUrl = sub.imageUrl ?: "",
                            gifUrl = sub.gifUrl ?: "",
                            showProIcon = AppBridge.isTrue(sub.proIcon),
                            deepLink = sub.deepLink ?: "",
                            gridCol = serviceItem.gridCol ?: "",
                            ratio = serviceItem.ratio
                        )
                    },
                    badge = serviceItem.badge ?: ""
                )
            }
        } ?: emptyList()

        // The condition comes down to "id contains banner_ads and the user is premium". For
        // example, a banner_ads section stays for non-premium users and is dropped for premium
        // ones.
        val filteredServices: List<HomeServiceItem> = homeItems.filterNot { serviceItem ->
            serviceItem.id.contains("banner_ads") && (!serviceItem.id.contains("banner_ads") || AppBridge.isPremium())
        }

        // update applies the copy to the current state, so fields not named here are kept.
        // isAssistantToolAvailable is true when any cached service is named assistant.
        viewModel.homeState.update { homeState ->
            homeState.copy(
                homeBanners = headerBanners,
                homeTier1Services = cachedTierOneServices,
                homeTier2Services = cachedTierTwoServices,
                useCaseServiceItems = filteredServices,
                isAssistantToolAvailable = RemoteConfigManager.cache().any { it.service == "assistant" },
            )
        }
    }
}
