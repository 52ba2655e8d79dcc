/*
 * Turns the selected plan item in a state snapshot into the subtitle text of the sheet's continue
 * button. The text depends on whether the plan is free, lifetime, has a free trial or is a plain
 * recurring price, and a missing item clears the label.
 */
package norvitra

import android.widget.TextView
import asset.ui.formatBillingPeriod as formatRelativeAge
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.preview.strings.PreviewStrings
import java.util.Locale

class PriceLabelUpdater(
    private val state: SaveOptionsState,
    private val sheet: SaveOptionsSheet
) {

    fun update() {
        // Throws when the sheet's views are gone, which is the case before onCreateView finishes
        // or after onDestroyView.
        val b = sheet.binding ?: throw IllegalArgumentException(PreviewStrings.bindingErrorMessage)
        val planItem = state.enhanceState

        // Cases are checked in order: no item, FREE plan, lifetime, free trial, then the plain
        // price; the first match wins.
        val priceText = when {
            planItem == null -> null

            state.plan == PlanType.FREE -> {
                sheet.getString(R.string.watch_an_ads_title)
            }

            planItem.isLifetime() -> {
                sheet.getString(R.string.lifetime_price_des, planItem.formattedPrice)
            }

            planItem.hasFreeTrial() -> {
                // The trial text is the formatted free-trial period, and the second argument joins
                // the free-period text with the capitalised period name.
                val trial = formatRelativeAge(sheet.resources, planItem.freeTrialPeriod())
                val duration = planItem.freePeriodText()
                val pricePerMonth = planItem.periodName()
                    .replaceFirstChar { char -> char.titlecase(Locale.getDefault()) }

                sheet.getString(
                    R.string.premium_plan_prompt_free_trial,
                    trial,
                    "$duration $pricePerMonth"
                )
            }

            else -> {
                val discount = formatRelativeAge(sheet.resources, planItem.billingPeriod())

                // When the formatted billing period is empty, the period name is used instead,
                // giving the formatted price, then " / ", then that text.
                val saveText = discount.takeIf { it.isNotEmpty() } ?: planItem.periodName()

                "${planItem.formattedPrice} / $saveText"
            }
        }

        (b.buttonSubtitle as TextView).text = priceText.orEmpty()
    }
}
