/*
 * Draws the tags over a plan card from one EnhanceState. Best deal, discount saving and free trial
 * each appear only when their own condition holds, in that order, all in the shared PlanTag style.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import ixvelio.app.remove.R

/** The tags over a plan card: best deal (remote config), the saving of a discount, a free trial. */
@Composable
internal fun PlanTags(plan: EnhanceState) {
    if (plan.plan?.isBest == true) PlanTag(stringResource(R.string.premium_plan_best_deal_label))
    if (plan.hasDiscount()) {
        val base = plan.priceDetails?.priceAmountMicros ?: 0L
        val offer = plan.offerDetails?.pricingPhases?.pricingPhaseList
            ?.firstOrNull { it.priceAmountMicros > 0L }?.priceAmountMicros ?: base
        // Prices are in micros and the percent is truncated. For example, a base of 10,000,000 and
        // an offer of 7,000,000 give 3,000,000 × 100 / 10,000,000 = 30. With no paid offer phase,
        // the offer equals the base, so the saving is 0.
        val percent = if (base > 0L) ((base - offer) * 100 / base) else 0L
        PlanTag(stringResource(R.string.premium_plan_save_label, "$percent%"))
    }
    // A zero-priced pricing phase marks the free trial, so this tag can appear together with the
    // saving tag.
    if (plan.offerDetails?.pricingPhases?.pricingPhaseList?.any { it.priceAmountMicros == 0L } == true) {
        PlanTag(stringResource(R.string.premhome_trial_tag))
    }
}

@Composable
private fun PlanTag(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(2.dp).background(Color(0xFF5B3DF5), RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall,
    )
}
