/*
 * Builds the paywall's plan list and writes it into the view model's UI state, emitting loading
 * states around the work. Plan ids come from remote config, and billing is connected if it is not
 * ready. One snapshot of product details is then filtered and ordered by those ids. A highlighted
 * and a selected plan are chosen by paywall type, and everything is stored in one state copy.
 */
package app.premium

import app.coroutines.AppBridge
import app.dialog.binding.EnhanceState
import app.remove.scan.PlanOrderComparator
import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import flow.v0_2

internal class PlanLoader(
  private val viewModel: PaywallViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.loadingState.emit(LoadingState.ShowLoading)
        val allPlans = RemoteConfigManager.getPremiumPlans()
        // Example: A(show, "p1"), B(hidden, "p2") and C(show, null) give ["p1"], because hidden
        // plans and null or empty ids are dropped after sorting.
        val idList = (allPlans ?: emptyList())
            .filter { it.show }
            .sortedWith(PlanSortOrder())
            .map { it.productId ?: "" }
            .filter { it.length > 0 }
        // An empty id list ends here with HideLoading then APIError, before billing is touched.
        if (idList.isEmpty()) {
            this.viewModel.loadingState.emit(LoadingState.HideLoading)
            this.viewModel.loadingState.emit(LoadingState.APIError)
            return
        }
        // A failed connect hides loading, reports an API error and returns without reading
        // product details.
        if (!this.viewModel.billingManager.isReady()) {
            // A successful connect refreshes products before the details are read below.
            if (this.viewModel.billingManager.connect()) {
                this.viewModel.billingManager.refreshProducts()
            } else {
                this.viewModel.loadingState.emit(LoadingState.HideLoading)
                this.viewModel.loadingState.emit(LoadingState.APIError)
                return
            }
        }
        val productDetails = v0_2(this.viewModel.billingManager.productDetails, 0).first() as List<EnhanceState>?
        if (productDetails != null && productDetails.isEmpty()) {
            this.viewModel.loadingState.emit(LoadingState.APIError)
        } else {
            val plans = productDetails
                ?.filter { idList.contains(it.productId()) }
                ?.sortedWith(PlanOrderComparator(idList, 1))
            val appConfig = RemoteConfigManager.getLimitedDealConfig()
            // Limited deals highlight the configured plan, other paywalls the plan marked for the app-open popup.
            val highlightedPlan = if (this.viewModel.uiState.value.type == PaywallType.LIMITED_DEAL) {
                // The deal plan is searched in all product details, so it may lie outside idList.
                // If none matches, the first ordered plan is used.
                productDetails?.firstOrNull { appConfig.planId == it.productId() }
                    ?: plans?.firstOrNull()
            } else {
                plans?.firstOrNull { AppBridge.orFalse(it.plan?.isOpenAppPopup) }
                    ?: plans?.firstOrNull()
            }
            // POPUP, LIMITED_DEAL and FORCE_PRO preselect the highlighted plan, while every other
            // type preselects the first ordered plan.
            val selectedPlan = if (this.viewModel.uiState.value.type != PaywallType.POPUP
                && this.viewModel.uiState.value.type != PaywallType.LIMITED_DEAL
                && this.viewModel.uiState.value.type != PaywallType.FORCE_PRO
            ) {
                plans?.firstOrNull()
            } else {
                highlightedPlan
            }
            val discountInfo = RemoteConfigManager.getOnboardingPlanConfig()
            // The toggle shows only when the onboarding config enables it and the highlighted plan
            // has a free trial.
            val showToggle = AppBridge.orFalse(discountInfo?.showToggle)
                && AppBridge.orFalse(highlightedPlan?.hasFreeTrial())
            this.viewModel.uiState.update { oldState ->
                oldState.copy(
                    productDetails = productDetails,
                    plans = plans ?: emptyList(),
                    highlightedPlan = highlightedPlan,
                    selectedPlan = selectedPlan,
                    showTrialToggle = showToggle,
                    currentTimeMillis = AppBridge.currentTimeMillis(),
                    dealDurationMillis = appConfig.durationMillis,
                    dealExpiryDate = appConfig.expiryDateString,
                    limitedDealConfig = appConfig
                )
            }
        }
        // Runs after both branches, so the APIError path above also hides loading.
        this.viewModel.loadingState.emit(LoadingState.HideLoading)
    }
}
