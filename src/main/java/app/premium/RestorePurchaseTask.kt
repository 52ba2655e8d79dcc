package app.premium

import app.remove.scan.MergeProductsJob
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The restore that the premium screen's restore click ([PremiumPlanClickHandler] index 3) launches
 * on the view model's scope: the steps of [PremiumViewModel.restorePurchases] (owned purchases
 * asked from the store, a purchased one handed to the screen; with none the user stays unpaid).
 */
class RestorePurchaseTask(
    private val viewModel: PremiumViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MergeProductsJob(viewModel.session).run(scope)
        PurchaseStatusCollector(viewModel).run()
    }
}
