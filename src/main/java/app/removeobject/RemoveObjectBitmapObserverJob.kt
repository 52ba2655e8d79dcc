/*
 * Routes every emitted bitmap to the collector's mode 1 for display.
 */
package app.removeobject

import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity

internal suspend fun RemoveObjectActivity.observeBitmapFlow() {
    viewModel.bitmapStateFlow.collect(RemoveObjectStateCollector(this, 1))
}
