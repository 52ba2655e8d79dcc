/*
 * Fills the premium sheet's buy button, subtitle and price line from the promoted billing plan in
 * a UiState, and closes the sheet once the subscription is enabled. A one-time purchase wins over
 * a free trial in every choice. A missing promoted plan leaves the views untouched, but the
 * subscription check still runs.
 */
package app.premium

import android.widget.TextView
import hashing.HashCombiner
import app.listener.ItemClickListener
import asset.ui.formatBillingPeriod as formatRelativeAge
import ixvelio.app.remove.R
import java.util.Locale

class PlanButtonBinder (private val sheet: PremiumBottomSheet) {
    fun bind(state: UiState) {
        val plan = state.promotedBillingPlan

        if (plan != null) {
            val binding = sheet.getBinding()

            // A one-time purchase that also reports a free trial still gets the purchase label,
            // since its branch is tested first.
            val buttonText = when {
                plan.isOneTimePurchase() -> sheet.getString(R.string.premium_plan_purchase_button)
                plan.hasFreeTrial() -> sheet.getString(R.string.premium_plan_subscribe_button_with_trial)
                else -> sheet.getString(R.string.premium_plan_subscribe_button)
            }

            (binding.buyButton as TextView).text = buttonText

            (binding.buyButton as TextView).setOnClickListener(ItemClickListener(22, plan, sheet))

            (binding.subtitle as TextView).text = if (plan.isOneTimePurchase()) {
                sheet.getString(R.string.premium_plan_subtitle_one_time_purchase)
            } else {
                sheet.getString(R.string.premium_plan_prompt_cancel_anytime)
            }

            (binding.priceDescription as TextView).text = when {
                plan.isOneTimePurchase() -> plan.formattedPrice
                plan.hasFreeTrial() -> {
                    val period = formatRelativeAge(sheet.resources, plan.freeTrialPeriod())
                    val freePeriod = plan.freePeriodText()
                    // Capitalises only the first character using the default locale, for example
                    // "month" becomes "Month".
                    val planDuration = plan.periodName().replaceFirstChar { text -> text.titlecase(Locale.getDefault()) }
                    sheet.getString(
                        R.string.premium_plan_prompt_free_trial,
                        period,
                        HashCombiner.concat(freePeriod, " ", planDuration)
                    )
                }

                else -> {
                    // An empty formatted billing period falls back to the plan's periodName.
                    val period = formatRelativeAge(sheet.resources, plan.billingPeriod())
                        .takeIf(String::isNotEmpty) ?: plan.periodName()
                    HashCombiner.concat(plan.formattedPrice, " / ", period)
                }
            }
        }

        if (state.subscription?.enabled == true) {
            sheet.dismissAllowingStateLoss()
            // The logged product id comes from the view model's current state, not from the state
            // passed in, and is empty when that state has no promoted plan.
            sheet.viewModel.logPurchaseEvent(
                sheet.viewModel.uiState.value.promotedBillingPlan?.productId.orEmpty()
            )
        }
    }
}
