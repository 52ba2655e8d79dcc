package app.home

import app.dialog.binding.SnapService

/**
 * Builds the lazy list body: one fixed item holding the plan content, then an optional trailing
 * item depending on list length.
 */
class PlanListScopeContent(
    private val state: HomeUiState,
    private val onServiceSelected: (SnapService) -> Unit,
    private val onPurchase: () -> Unit,
    private val onClose: () -> Unit,
    private val showBadge: Boolean,
    private val scrollState: d0.b0_2,
) : (d0.i_2) -> Unit {
    override operator fun invoke(lazy: d0.i_2) {
        d0.i_2.p(lazy, e1.d_2(-934512252, LazyItemContent(state, onServiceSelected, onPurchase, onClose, showBadge, scrollState), true))

        // The extra item is only added when the list has more than seven entries.
        if (state.items.size > 7) {
            d0.i_2.p(lazy, e1.d_2(438833097, ScreenContentLambda(state, 0), true))
        }
    }
}
