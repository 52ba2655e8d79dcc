package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import app.ads2.AdsManager
import app.aitools.backendApi
import app.aitools.waitFor
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import org.junit.After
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
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundGenerationActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val subject = Color.rgb(20, 60, 30)

    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    private fun file(name: String, color: Int) = Uri.fromFile(File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    @Test
    fun opensWithACutOutAndShowsABackgroundGeneratedForEachStyle() {
        standin.backend.BackendServer.start()
        // The cut-out as the detect step hands it on.
        val obj = file("subject.png", subject)
        val mask = file("mask.png", Color.WHITE)
        val box = Rect(0, 0, 80, 40)
        val intent = Intent(context, BackgroundGenerationActivity::class.java)
            .putExtra("data", RemovedImageData(obj, mask, obj, obj, mask, box, box))
        val activity = Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup().get()

        // The first page: a card per style, each background generated through the backend.
        waitFor { activity.viewModel.getCurrentItems()?.size == 4 }
        waitFor { activity.viewModel.getCurrentItems()!!.all { it.background?.image?.path?.let { p -> File(p).exists() } == true } }
        val styles = activity.viewModel.styles.value.take(4).map { it.styleId }
        assertEquals(styles, activity.viewModel.getCurrentItems()!!.map { it.background!!.generationStyleId })
        // The progress bar is gone once all are done, and the first card shows its background with the cut-out.
        waitFor { activity.binding.progressContainer.visibility == View.GONE }
        assertEquals("4/4", activity.binding.titleText.text.toString())
        val card = activity.binding.recyclerView.getChildAt(0) as BackgroundGenerationItemView
        assertEquals(View.GONE, card.binding.progress.visibility)
        waitFor { card.binding.viewThumbnail.drawable != null }
        val thumbnail = BitmapFactory.decodeFile(File(context.cacheDir, card.item.cacheThumbnailName).path)
        assertNotNull(thumbnail)
        // The backdrop drawn from the style's prompt at the top, the cut-out in the middle.
        val prompt = card.item.background!!.generationStyleId!!
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), thumbnail.getPixel(thumbnail.width / 2, 2)))
        assertTrue(near(subject, thumbnail.getPixel(thumbnail.width / 2, thumbnail.height / 2)))
    }

    @Test
    fun aFailedGenerationShowsTheConnectionErrorPopup() {
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val obj = file("subject.png", subject)
        val box = Rect(0, 0, 80, 40)
        val intent = Intent(context, BackgroundGenerationActivity::class.java)
            .putExtra("data", RemovedImageData(obj, obj, obj, obj, obj, box, box))
        val activity = Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is app.popup.MessageDialog } }
        assertTrue(activity.viewModel.getCurrentItems().orEmpty().none { it.background?.image?.path?.let { p -> File(p).exists() } == true })
    }

    private fun near(expected: Int, actual: Int) =
        Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16 &&
            Math.abs(Color.blue(expected) - Color.blue(actual)) < 16
}
