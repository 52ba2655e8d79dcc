/*
 * Flow collector that passes every emitted AdjustItem list straight to the adjust menu's
 * setAdjusts, on the collecting coroutine.
 */
package app.editor

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem

class AdjustsCollector(
    private val adjustMenu: AdjustMenuView,
    private val kind: Int
) : FlowCollector<List<AdjustItem>> {
    override suspend fun emit(value: List<AdjustItem>) {
        adjustMenu.setAdjusts(value)
    }
}
