package app.billing2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog.binding.EnhanceState
import ixvelio.app.remove.R

/**
 * The line under a plan card: one-time purchase for a lifetime plan, the free trial and the price
 * after it for a plan whose offer starts free, else "cancel anytime".
 */
@Composable
fun planNote(plan: EnhanceState): String {
    if (plan.isLifetime()) return stringResource(R.string.premium_plan_subtitle_one_time_purchase)
    val trial = plan.offerDetails?.pricingPhases?.pricingPhaseList?.firstOrNull { it.priceAmountMicros == 0L }
    if (trial != null) {
        return stringResource(R.string.premium_plan_prompt_free_trial, trial.billingPeriod, plan.formattedPrice)
    }
    return stringResource(R.string.premium_plan_prompt_cancel_anytime)
}
