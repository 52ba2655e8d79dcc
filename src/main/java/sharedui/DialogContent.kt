/*
 * Lists one BillingPlanItem per plan and marks the plan whose productId matches the promoted one.
 * The full list is used when present, otherwise the short one.
 */
package sharedui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing2.BillingPlanItem
import app.dialog.binding.EnhanceState
import app.premium.UiState

/**
 * The "more plans" sheet's body (explicit-Composer pass, index 4): every plan as a row, the promoted one
 * selected; picking one hands it on and closes the sheet.
 */
class DialogContent(
    private val uiState: UiState,
    private val onDismissRequest: () -> Unit,
    private val onBillingPlanItemClick: (EnhanceState) -> Unit,
    private val index: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(columnScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // When the masked change bits equal 0x10 and the composer is skipping, the rows from the
        // last composition are kept as they are.
        if (((changedArg as Number).toInt() and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // The pick reaches the caller before the sheet is dismissed.
        val onPick = { plan: EnhanceState ->
            onBillingPlanItemClick(plan)
            onDismissRequest()
        }
        val promoted = uiState.promotedBillingPlan
        // If both lists are null, no rows are drawn.
        for (plan in uiState.allBillingPlans ?: uiState.billingPlans.orEmpty()) {
            // Keying each group by productId lets a row keep its state when the list is reordered.
            composer.startMovableGroup(-1, plan.productId)
            // A plan counts as best only when its plan is non-null and isBest is true.
            BillingPlanItem(plan, plan.productId == promoted?.productId, onPick, plan.plan?.isBest == true,
                Modifier.padding(16.dp, 2.dp), composer, 0)
            composer.endMovableGroup()
        }
        return Unit
    }
}
