/*
 * Uses collect rather than collectLatest, so each historySize value reaches onHistorySizeChanged
 * in order.
 */
package ixvelio.app.remove.screen.removebg.editbackground

internal class ObserveEventsAction(
    private val fragment: EditBackgroundFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.historySize.collect { size ->
            fragment.onHistorySizeChanged(size)
        }
    }
}
