package ixvelio.app.remove.screen.removebg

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RemoveBackgroundActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun saveKeepsTheSubjectOnTheChosenColour() {
        standin.backend.BackendServer.start()
        val api = app.aitools.backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
        val photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.WHITE)
            drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = Color.rgb(20, 60, 30) })
        }
        val file = File(context.cacheDir, "pick.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = Intent(context, RemoveBackgroundActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val controller = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup()
        val activity = controller.get()
        val end = System.currentTimeMillis() + 20_000
        while (!activity.binding.save.isEnabled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        activity.colorController.selectedItem = "#0000FF"
        activity.colorController.callbacks!!.invoke("#0000FF")
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        File("target/remove-background-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.binding.save.performClick()
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("remove_background", result.resultIntent.getStringExtra("service"))
        val saved = File(result.resultIntent.getParcelableExtra<Uri>("uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(200, saved.width)
        assertEquals(Color.BLUE, saved.getPixel(10, 10))
        assertEquals(Color.rgb(20, 60, 30), saved.getPixel(100, 80))
    }

    @Test
    fun backBeforeTheCutOutClosesWithoutAResult() {
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
        val file = File(context.cacheDir, "plain.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(context, RemoveBackgroundActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a cut-out there is nothing to save.
        assertTrue(!activity.binding.save.isEnabled)
        activity.binding.save.performClick()
        activity.binding.back.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
