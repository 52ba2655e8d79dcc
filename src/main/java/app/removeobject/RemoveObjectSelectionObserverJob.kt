/*
 * Routes each image event, a set of removed mask ids, to the collector's mode 2.
 */
package app.removeobject

import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity

internal suspend fun RemoveObjectActivity.observeRemovedMasks() {
    viewModel.imageEventFlow.collect(RemoveObjectStateCollector(this, 2))
}
