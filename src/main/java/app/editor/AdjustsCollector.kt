package app.editor

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentState

class AdjustsCollector(
    private val adjustMenu: AdjustMenuView,
    private val kind: Int
) : FlowCollector<List<AdjustmentState>> {
    /**
     * kind is not used here; every list replaces the menu's adjustments.
     */
    override suspend fun emit(value: List<AdjustmentState>) {
        adjustMenu.setAdjusts(value)
    }
}
