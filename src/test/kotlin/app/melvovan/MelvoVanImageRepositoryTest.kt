package app.melvovan

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import app.aitools.photo
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
        File(app.filesDir, "images").mkdirs()
        // resolveImageUri never calls the API
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ -> null }
        val repository = MelvoVanImageRepository(app, api as ConnectivityMonitor, ImageProcessor())

        val copy = repository.resolveImageUri(Uri.fromFile(photo(app)), "t1")!!
        assertTrue(copy.path!!.startsWith("${app.filesDir}/images/snap_bg_template_cache/t1/temp_"))
        assertEquals(40, BitmapFactory.decodeFile(copy.path).width)
        assertEquals(copy, repository.resolveImageUri(copy, "t1"))
        assertEquals(1, File(app.filesDir, "images/snap_bg_template_cache/t1").list()!!.size)
    }
}
