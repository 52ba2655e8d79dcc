package ixvelio.app.remove.screen.restore

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import java.io.File
import android.net.Uri
import android.os.Looper
import android.view.View
import app.ads2.AdsManager
import app.aitools.photo
import app.restoration.RestorationResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestorationActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun theRestoredPhotoIsShownBesideTheOriginal() {
        val input = photo(context)
        val intent = Intent(context, RestorationActivity::class.java).putExtra("uri", Uri.fromFile(input))
        val activity = Robolectric.buildActivity(RestorationActivity::class.java, intent).setup().get()

        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.findViewById<View>(ixvelio.app.remove.R.id.afterImageView)!!.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }

        val state = activity.viewModel.uiState.value
        assertEquals(input.path, state.editBitmapFilePath)
        val after = File(state.outputFilePath!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(40 to 30, after.width to after.height)
        assertNotEquals(input.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(16, 12), after.getPixel(16, 12))
        assertTrue(server.log.contains("POST /api/v1/images/upload 200"))
        assertTrue(server.log.contains("POST /api/v1/restoration 200"))
        // The photo is uploaded once and restored by its id; the result has an id of its own.
        assertNotEquals(null, state.imageId)
        assertNotEquals(null, state.outputImageId)
        assertNotEquals(state.imageId, state.outputImageId)
        assertEquals(View.VISIBLE, activity.findViewById<View>(ixvelio.app.remove.R.id.afterImageView)!!.visibility)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        activity.window.decorView.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/restoration-screen.png").outputStream())
    }

    @Test
    fun aFailedRestorationShowsTheErrorAndNoResult() {
        val input = photo(context)
        BackendServer.stop()
        val intent = Intent(context, RestorationActivity::class.java).putExtra("uri", Uri.fromFile(input))
        val activity = Robolectric.buildActivity(RestorationActivity::class.java, intent).setup().get()

        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.uiState.value.progressLoading == null) break
            Thread.sleep(50)
        }

        val state = activity.viewModel.uiState.value
        assertTrue(state.hasError)
        assertEquals(null, state.outputFilePath)
        assertEquals(input.path, state.editBitmapFilePath)
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(ixvelio.app.remove.R.id.afterImageView)!!.visibility)
    }

    @Test
    fun theImageTabFollowsTheWatermarkRule() {
        val intent = Intent(context, RestorationActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val controller = Robolectric.buildActivity(RestorationActivity::class.java, intent).setup()
        val activity = controller.get()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.viewModel.uiState.value.outputFilePath != null) break
            Thread.sleep(50)
        }

        // The result is the first commit's image tab; its watermark shows exactly while the rule says so.
        val tab = activity.supportFragmentManager.findFragmentById(ixvelio.app.remove.R.id.resultContainer) as RestorationResultFragment
        val watermark = tab.requireView().findViewById<View>(ixvelio.app.remove.R.id.watermark_container)!!
        val rule = activity.viewModel.watermarkEnabled.value
        assertEquals(rule, watermark.visibility == View.VISIBLE)
        activity.viewModel.watermarkEnabled.value = !rule
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(!rule, watermark.visibility == View.VISIBLE)
        // Coming back to the tab applies the rule again.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rule, watermark.visibility == View.VISIBLE)
    }
}
