package ixvelio.app.remove.screen.profilephoto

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
import org.junit.Assert.assertNotNull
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
class ProfilePhotoActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theDoneButtonSavesTheCutOutOnTheChosenBackdropAtTheIdSize() {
        standin.backend.BackendServer.start()
        // A white photo with a wide dark subject of 200 x 100 in its middle.
        val photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.WHITE)
            drawRect(50f, 100f, 250f, 200f, android.graphics.Paint().apply { color = Color.rgb(40, 30, 20) })
        }
        val file = File(context.cacheDir, "person.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = Intent(context, ProfilePhotoActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(ProfilePhotoActivity::class.java, intent).setup().get()

        val end = System.currentTimeMillis() + 20_000
        while (activity.viewModel.photoState.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The first configured colour is preselected; blue and the 3.5 x 4.5 cm size are chosen.
        val colors = activity.colorControllerLazy.value
        assertEquals("#FFFFFF", colors.selectedItem)
        colors.selectedItem = "#2F6FED"
        activity.ratioControllerLazy.value.selectedItem = activity.ratioControllerLazy.value.items[0]
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        File("target/profile-photo-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.bottomBar.callbacks!!.onConfirm()
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            Thread.sleep(20)
        }
        assertNotNull(started)
        assertEquals("passport_maker", started!!.getStringExtra("service"))
        val saved = File(started.data!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // 3.5 x 4.5 cm at 118 px/cm; the subject sits on the bottom edge, the backdrop above it.
        assertEquals(413, saved.width)
        assertEquals(531, saved.height)
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(200, 20))
        assertEquals(Color.rgb(40, 30, 20), saved.getPixel(200, 500) or 0xFF000000.toInt())
    }

    @Test
    fun aFailedCutOutShowsTheRetryAndBackClosesTheScreen() {
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val file = File(context.cacheDir, "face.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(context, ProfilePhotoActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(ProfilePhotoActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 20_000
        while (!activity.binding.retryLayout.isShown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(activity.binding.retryLayout.isShown)
        assertEquals(null, activity.viewModel.photoState.value)

        activity.binding.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
