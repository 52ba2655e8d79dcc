package ixvelio.app.remove.melvovan.screen.removebg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.ads2.AdsManager
import app.network.auth.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DetectAndRemoveBackgroundActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun picture(): Uri = Uri.fromFile(File(context.cacheDir, "subject.png").apply {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = Color.rgb(20, 60, 30) })
        }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    private fun start(api: ConnectivityMonitor?, data: Uri?): DetectAndRemoveBackgroundActivity {
        if (api != null) loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val intent = Intent(context, DetectAndRemoveBackgroundActivity::class.java).putExtra("FROM_EDITOR", false).setData(data)
        return Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, intent).setup().get()
    }

    @Test
    fun cutOutAndSubjectGoBackToTheCaller() {
        standin.backend.BackendServer.start()
        val uri = picture()
        val activity = start(null, uri)
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getParcelableExtra<RemovedImageData>("data")!!
        assertEquals(uri, data.originUri)
        assertEquals(android.graphics.Rect(0, 0, 200, 160), data.originBox)
        // The subject file is the cut-out cropped to the subject's box.
        val subject = BitmapFactory.decodeFile(data.objecturi.path)
        assertEquals(data.objectBox.width(), subject.width)
        assertTrue(data.objectBox.width() < 200)
        assertEquals(200, BitmapFactory.decodeFile(data.rmbgUri.path).width)
    }

    @Test
    fun backendErrorClosesTheScreenWithoutAResult() {
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw IllegalStateException("server error")
        } as ConnectivityMonitor
        val activity = start(api, picture())
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent)
    }

    @Test
    fun noPictureClosesAtOnce() {
        standin.backend.BackendServer.start()
        val activity = start(null, null)
        assertTrue(activity.isFinishing)
    }
}
