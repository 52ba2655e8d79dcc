package ixvelio.app.remove.screen.video.picker

import app.editor.DispatchingAction
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.u_2
import app.restyle.RestyleEventCollector
import kotlinx.coroutines.CoroutineScope
import app.dialog.binding.Album
import y7.c1_2
import y7.f2_2

class AlbumFlowCollector(
    private val activity: VideoPickerActivity,
    private val album: Album,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel()
        val albumId = album.id
        val config = u_2(true)
        // Each source built here is bound to this album's id, so switching albums needs a new
        // collector.
        val sourceFactory = DispatchingAction(20, viewModel, albumId)
        val fetcher = c1_2(f2_2(sourceFactory, null), null, config)
        // Caching in the view model scope lets the paged data outlive this collector and be shared
        // while the view model lives.
        val flow = fetcher.f.cachedIn(viewModel.viewModelScope)
        flow.collect(RestyleEventCollector(activity, 8))
    }
}
