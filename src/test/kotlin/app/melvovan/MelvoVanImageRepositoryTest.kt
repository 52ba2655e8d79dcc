/*
 * Tests MelvoVanImageRepository.resolveImageUri, which copies an image into a per-template folder
 * under files/images/snap_bg_template_cache. The first test builds the repository with a
 * ConnectivityMonitor proxy that returns null for every method. It checks that the copy keeps the
 * whole image, and that resolving the copy again returns it unchanged without adding a file. The
 * second test resolves eight single-colour PNGs at once on Dispatchers.IO for one template and
 * checks that each copy, decoded, still holds its own colour.
 */
package app.melvovan

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.aitools.photo
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MelvoVanImageRepositoryTest {

    @Test
    fun aPhotoIsCopiedIntoItsTemplatesCacheOnceAndTheCopyIsKept() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as Application
        // The images folder is created first, because the cache path asserted below lies under it.
        File(app.filesDir, "images").mkdirs()
        // resolveImageUri never calls the API
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ -> null }
        val repository = MelvoVanImageRepository(app, api as ConnectivityMonitor, ImageProcessor())

        val copy = repository.resolveImageUri(Uri.fromFile(photo(app)), "t1")!!
        assertTrue(copy.path!!.startsWith("${app.filesDir}/images/snap_bg_template_cache/t1/temp_"))
        assertEquals(40, BitmapFactory.decodeFile(copy.path).width)
        // Passing the copy back yields the same Uri, and the folder still holds a single file, so
        // a Uri already in that template's cache is not copied again.
        assertEquals(copy, repository.resolveImageUri(copy, "t1"))
        assertEquals(1, File(app.filesDir, "images/snap_bg_template_cache/t1").list()!!.size)
    }

    @Test
    fun photosCopiedAtOnceGetAFileEachThatKeepsItsOwnImage() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val repository = GlobalContext.get().get<MelvoVanImageRepository>()
        // The colours run from rgb(30,0,0) to rgb(240,0,0) in steps of 30. All eight differ, so
        // any mix-up between copies shows up as a wrong pixel.
        val colors = (1..8).map { Color.rgb(it * 30, 0, 0) }
        val photos = colors.map { color ->
            Uri.fromFile(File(app.cacheDir, "$color.png").apply {
                // Each file is named after its colour int, so the eight source files have distinct
                // names.
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            })
        }
        // As the template's background and its concepts load side by side (TemplateLoadCoordinator).
        val copies = photos.map { async(Dispatchers.IO) { repository.resolveImageUri(it, "t2")!! } }.awaitAll()
        // Pixel (4, 4) lies inside each solid 8x8 bitmap, so it reads that bitmap's fill colour.
        assertEquals(colors, copies.map { BitmapFactory.decodeFile(it.path).getPixel(4, 4) })
    }
}
