/*
 * Inserts videos into the test media store and checks the folder list VideoFolderLoader builds.
 * There is one entry per bucket, sorted without regard to case, followed by a combined entry with
 * id "-1000L" counting every listed video. A zero-byte file is left out of both its folder's count
 * and the total.
 */
package app.remove.scan

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import ixvelio.app.remove.screen.picker.TestMediaStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoFolderLoaderTest {

    /**
     * Fills only the columns the rows need. DATE_ADDED is the same for every row, so the order
     * cannot come from it, and SIZE decides whether a file is counted.
     */
    private fun video(name: String, bucket: String, size: Long) = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, name)
        put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket)
        put(MediaStore.Video.Media.DATE_ADDED, 1L)
        put(MediaStore.Video.Media.SIZE, size)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
    }

    @Test
    fun listsVideosByFolderAndLeavesOutEmptyFiles() {
        val context = RuntimeEnvironment.getApplication() as Context
        TestMediaStore.install()
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.insert(uri, video("a.mp4", "movies", 100))
        context.contentResolver.insert(uri, video("b.mp4", "Clips", 100))
        context.contentResolver.insert(uri, video("c.mp4", "Clips", 100))
        // Size 0: this row is not counted, so Clips shows 2, movies shows 1 and the combined entry
        // shows 3.
        context.contentResolver.insert(uri, video("empty.mp4", "Clips", 0))

        val albums = runBlocking { VideoFolderLoader(FileProvider(context)).load() }

        // Folders sort without regard to case; the combined entry comes last.
        assertEquals(listOf("Clips", "movies", "-1000L"), albums.map { it.id })
        assertEquals(listOf(2, 1, 3), albums.map { it.count })
    }
}
