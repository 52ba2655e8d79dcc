/*
 * Pages the videos of one album into the activity. Each call builds a new Pager with page size 20
 * and no initial key, caches its flow in the view model's scope and collects it with an
 * ActivityFlowCollector.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import collectors.ActivityFlowCollector
import kotlinx.coroutines.CoroutineScope
import app.dialog.binding.Album

class AlbumFlowCollector(
    private val activity: VideoPickerActivity,
    private val album: Album,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        val albumId = album.id
        val config = PagingConfig(20)
        // A factory rather than a single source, because Paging needs a fresh PagingSource after
        // each invalidation.
        val sourceFactory = { viewModel.fileProvider.createPagingSource(albumId) }
        val fetcher = Pager(config, null, sourceFactory)
        val flow = fetcher.flow.cachedIn(viewModel.viewModelScope)
        flow.collect(ActivityFlowCollector(activity, 8))
    }
}
