/*
 * Draws the plan list from the activity view model's uiState and loadingStatus flows, recomposing
 * on each emission. A tap on a row or on its radio button writes that plan into
 * selectedBillingPlan, which the continue button then hands to purchase. loadPlans preselects the
 * first plan, so the button is enabled as soon as plans arrive. Restore goes straight to the view
 * model, and close goes to the caller.
 */
package app.premium

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.flow.update
import paywall.SubscriptionStatus

/**
 * The premium plan screen of [PremiumPlanActivity]: the plans of its view model, a continue button
 * that starts the purchase of the selected plan, restore and close. Without plans it shows the
 * empty state.
 */
@Composable
fun PremiumPlanContent2(onExitClick: () -> Unit) {
    // Throws a ClassCastException unless the composable is hosted by PremiumPlanActivity.
    val activity = LocalContext.current as PremiumPlanActivity
    val viewModel = activity.getViewModel()
    val uiState by viewModel.uiState.collectAsState()
    val loadingState by viewModel.loadingStatus.collectAsState()
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            TextButton(onClick = onExitClick) { Text(stringResource(R.string.premium_plan_close)) }
            Text(stringResource(R.string.premium_plan_title), style = MaterialTheme.typography.headlineSmall)
            // The current-plan line shows only when the state's plan is a SubscriptionStatus
            // marked premium; a PlanItem or a null plan shows none.
            val status = uiState.plan as? SubscriptionStatus
            if (status?.isPremium == true) {
                Text(stringResource(R.string.premium_plan_current) + ": " + status.subscriptionType)
            }
            val plans = uiState.billingPlans.orEmpty()
            // While ShowLoading is the state, an empty list only means the plans have not loaded
            // yet; after HideLoading or APIError the empty text appears.
            if (plans.isEmpty() && loadingState != LoadingState.ShowLoading) {
                Text(stringResource(R.string.premium_plan_empty), Modifier.padding(vertical = 24.dp))
            }
            // Selection is matched by productId rather than by identity, so a plan rebuilt with
            // the same id stays selected.
            plans.forEach { plan ->
                val selected = plan.productId == uiState.selectedBillingPlan?.productId
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.uiState.update { it.copy(selectedBillingPlan = plan) } },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(selected = selected, onClick = { viewModel.uiState.update { it.copy(selectedBillingPlan = plan) } })
                    Text(plan.productDetail.name + "  " + plan.formattedPrice)
                }
            }
            // Disabled when no plan is selected, for example after an empty load, where loadPlans
            // sets the selection to null.
            Button(
                onClick = { uiState.selectedBillingPlan?.let { viewModel.purchase(activity, it, false) } },
                enabled = uiState.selectedBillingPlan != null,
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.premium_plan_continue)) }
            TextButton(onClick = { viewModel.restorePurchases() }) { Text(stringResource(R.string.premium_plan_restore)) }
        }
    }
}
