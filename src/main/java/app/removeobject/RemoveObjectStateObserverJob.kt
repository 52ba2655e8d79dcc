package app.removeobject

import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity

internal suspend fun RemoveObjectActivity.observeStateFlow() {
    // Suspends for the lifetime of the flow, forwarding screen states.
    viewModel.statusFlow.collect(RemoveObjectStateCollector(this, 0))
}
