/*
 * Checks how VideoPickerViewModel turns MediaStore videos into albums. Each test seeds
 * TestMediaStore and builds the view model with real collaborators plus a ConnectivityMonitor
 * proxy. It then calls loadAlbums and polls albumsState until the album list fills or 5 s pass.
 * One case expects one album per bucket plus the all-videos entry, with the first album selected;
 * the other expects only that entry, with a count of zero.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.ContentValues
import android.provider.MediaStore
import app.network.auth.ConnectivityMonitor
import app.remove.scan.FileProvider
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import ixvelio.app.remove.screen.picker.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class VideoPickerViewModelTest {

    /**
     * Only the bucket name varies between calls, and the test expects it to become the album id.
     * The date, size and MIME type are fixed.
     */
    private fun video(name: String, bucket: String) = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, name)
        put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket)
        put(MediaStore.Video.Media.DATE_ADDED, 1L)
        put(MediaStore.Video.Media.SIZE, 100L)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
    }

    private fun loadedState(): ImagePickerUiModel {
        val context = RuntimeEnvironment.getApplication()
        // Every call on this proxy throws UnsupportedOperationException, so any use of the monitor
        // while loading albums surfaces as that exception.
        val api = Proxy.newProxyInstance(
            ConnectivityMonitor::class.java.classLoader,
            arrayOf(ConnectivityMonitor::class.java)
        ) { _, _, _ -> throw UnsupportedOperationException() } as ConnectivityMonitor
        // The same proxy serves both the billing manager and the view model.
        val viewModel = VideoPickerViewModel(
            FileProvider(context), PremiumBillingManager(context, RemoteConfigManager, api),
            ImageProcessor(), context, api
        )
        viewModel.loadAlbums()
        // The folders are read on the IO dispatcher, then the state is set back on the main thread.
        val deadline = System.currentTimeMillis() + 5000
        // The loop stops as soon as albums appear. On timeout the current state is returned as it
        // is, and the caller's assertions fail on it.
        while ((viewModel.albumsState.value as ImagePickerUiModel).allAlbums.isEmpty() &&
            System.currentTimeMillis() < deadline
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return viewModel.albumsState.value as ImagePickerUiModel
    }

    @Test
    fun loadAlbumsListsTheVideoFoldersAndSelectsTheFirst() {
        TestMediaStore.install()
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        resolver.insert(uri, video("a.mp4", "Movies"))
        resolver.insert(uri, video("b.mp4", "Clips"))

        val state = loadedState()

        // Album ids are the bucket names, with Clips ahead of Movies although Movies was inserted
        // first. The all-videos entry, whose id is the string "-1000L", comes last.
        assertEquals(listOf("Clips", "Movies", "-1000L"), state.allAlbums.map { it.id })
        // The first listed album starts out selected.
        assertEquals(state.allAlbums.first(), state.selectedAlbum)
    }

    @Test
    fun noVideosLeaveOnlyTheAllVideosEntry() {
        TestMediaStore.install()

        val state = loadedState()

        // With no videos, the single remaining entry is still listed, with a count of 0.
        assertEquals(1, state.allAlbums.size)
        assertEquals(0, state.allAlbums[0].count)
    }
}
