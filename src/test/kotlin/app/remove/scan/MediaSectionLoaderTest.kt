/*
 * Fills the test media store with images and checks the album list MediaSectionLoader builds from
 * it. There is one album per bucket, followed by a combined all-photos entry with id "-1000L"
 * whose count is the total. Each album's cover is its newest image, and the combined entry reuses
 * the first album's cover. TestMediaStore.install() runs before the resolver is used, so inserts
 * and the loader's query go to the same store.
 */
package app.remove.scan

import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import android.content.Context
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.TestMediaStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaSectionLoaderTest {

    @Test
    fun listsInsertedImagesByFolderThenAllPhotos() {
        val context = RuntimeEnvironment.getApplication() as Context
        TestMediaStore.install()
        val resolver = context.contentResolver
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // The third argument orders the images in time: b.jpg, with 3, is the newest Camera image,
        // and c.jpg is the only Screenshots image.
        resolver.insert(uri, TestMediaStore.image("a.jpg", "Camera", 1))
        resolver.insert(uri, TestMediaStore.image("b.jpg", "Camera", 3))
        resolver.insert(uri, TestMediaStore.image("c.jpg", "Screenshots", 2))

        val albums = runBlocking { MediaSectionLoader(ClockProvider(context)).invoke(this) }

        // Camera holds 2 images and Screenshots holds 1, so the combined entry, placed last,
        // counts 3.
        assertEquals(listOf("Camera", "Screenshots", "-1000L"), albums.map { it.id })
        assertEquals(listOf(2, 1, 3), albums.map { it.count })
        // The newest Camera image is its cover, and the all-photos entry reuses it.
        val newestCamera = resolver.query(uri, arrayOf(MediaStore.Images.Media._ID), "_display_name = ?", arrayOf("b.jpg"), null)!!
            .use { c: android.database.Cursor -> c.moveToFirst(); c.getLong(0) }
        assertEquals(android.content.ContentUris.withAppendedId(uri, newestCamera), albums[0].coverUri)
        assertEquals(albums[0].coverUri, albums[2].coverUri)
        assertEquals(context.getString(R.string.image_picker_section_all_photos), albums[2].name)
    }

    @Test
    fun emptyStoreGivesOnlyTheAllPhotosEntry() {
        val context = RuntimeEnvironment.getApplication() as Context
        TestMediaStore.install()

        val albums = runBlocking { MediaSectionLoader(ClockProvider(context)).invoke(this) }

        assertEquals(1, albums.size)
        assertEquals(0, albums[0].count)
        assertEquals(null, albums[0].coverUri)
    }
}
