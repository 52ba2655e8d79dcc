/*
 * Draws each emitted item list on the collage view through the kind 1 collector.
 */
package app.minebex.state

import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun collectPhotoStateContinuation(activity: MineBexActivity) {
    activity.viewModel.collageItems.collect(CollageFlowCollector(activity, 1))
}
