/*
 * Draws one selectable plan card: tag chips, the plan title with an optional struck-through
 * original price and billing-period suffix, a monthly-price subtitle, an optional note and, for
 * premium cards, a radio button. isPremium decides where the monthly-price subtitle goes: inline
 * at the end of the title row when false, on its own line beneath when true. Selection is not held
 * here; isSelected comes from the caller, and a radio click hands the plan back through
 * onSeeAllClick.
 */
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import asset.ui.formatMonthlyPrice
import asset.ui.formatBillingPeriod
import app.home.PlanTags
import ixvelio.app.remove.R
import theme.ThemeColors
import app.billing2.planNote

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PremiumPlanContent(
    isPremium: Boolean,
    isSelected: Boolean,
    onSeeAllClick: (EnhanceState) -> Unit,
    plan: EnhanceState,
) {
    // The Box lets the radio button further down be aligned over the column instead of taking a
    // slot inside it.
    Box(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth()) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, top = 12.dp, end = 14.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                PlanTags(plan = plan)
            }
            val priceFormatted = plan.priceMicros
            // With no pricing phase, both the currency code and the billing period become empty
            // strings, so formatMonthlyPrice always receives non-null text.
            val freeTrialDays = plan.pricingPhase()?.priceCurrencyCode.orEmpty()
            val introPricePeriod = plan.pricingPhase()?.billingPeriod.orEmpty()
            // The two null checks further down hide the monthly-price subtitle whenever this label
            // comes back null.
            val introPricePeriodLabel =
                formatMonthlyPrice(freeTrialDays, priceFormatted, introPricePeriod)
            Row(
                modifier = Modifier
                    .padding(start = 14.dp, top = 2.dp, end = 14.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = plan.title(),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleLarge,
                )
                // The original price appears, struck through, only when the plan reports a
                // discount.
                if (plan.hasDiscount())
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = plan.originalPrice(),
                        style = MaterialTheme.typography.titleSmall.copy(
                            textDecoration = TextDecoration.LineThrough
                        ),
                        color = ThemeColors.secondaryText
                    )
                // The " / period" suffix is left out for one-time purchases.
                if (!plan.isOneTimePurchase()) {
                    val resources = LocalContext.current.resources
                    // Falls back to the plan's own period text when no label is known.
                    val transform =
                        formatBillingPeriod(resources, plan.billingPeriod()).ifEmpty { null } ?: plan.periodName()
                    Text(
                        text = " / $transform",
                        style = MaterialTheme.typography.labelMedium,
                        color = ThemeColors.secondaryText,
                    )
                }
                // weight(1f) gives this text all the width left in the row, and TextAlign.End
                // pushes it against the right edge; discounted plans never show this subtitle.
                if (introPricePeriodLabel != null && !plan.hasDiscount() && !isPremium) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(
                            R.string.premium_plan_subtitle_monthly_price,
                            introPricePeriodLabel
                        ),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelMedium,
                        color = ThemeColors.secondaryText,
                    )
                }
            }
            // Same condition as the inline subtitle with isPremium flipped, so the label is drawn
            // exactly once: in the title row for non-premium cards, on its own line here for
            // premium ones.
            if (introPricePeriodLabel != null && !plan.hasDiscount() && isPremium) {
                Text(
                    modifier = Modifier.padding(start = 14.dp, top = 2.dp, end = 14.dp),
                    text = stringResource(
                        R.string.premium_plan_subtitle_monthly_price,
                        introPricePeriodLabel
                    ),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium,
                    color = ThemeColors.secondaryText,
                )
            }
            // The note line is drawn only when planNote returns non-empty text.
            val content = planNote(plan)
            if (content.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(start = 14.dp, top = 2.dp, end = 14.dp),
                    text = content,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium,
                    color = ThemeColors.secondaryText,
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        // Drawn only for premium cards, centred vertically on the card's right edge with a 16 dp
        // inset; clicking reports the plan through onSeeAllClick rather than changing any local
        // state.
        if (isPremium) {
            RadioButton(
                selected = isSelected,
                onClick = { onSeeAllClick(plan) },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .size(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = ThemeColors.accent,
                    unselectedColor = ThemeColors.unselected,
                ),
            )
        }
    }
}
