/*
 * Tests DetectAndRemoveBackgroundActivity, which takes a picture Uri, gets a cut-out from the
 * backend and returns a RemovedImageData. It is tested both when launched from the editor's
 * templates tab and when launched on its own. picture() writes a 200 x 160 white PNG with a dark
 * square as the subject. start() can register a different ConnectivityMonitor in Koin before
 * launch, which lets one test supply an API that throws on every call. Each outcome is read from
 * the shadow's result code and intent once the activity is finishing.
 */
package ixvelio.app.remove.melvovan.screen.removebg

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.editor.EditorTab
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.supportGlEs2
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetectAndRemoveBackgroundActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /**
     * The subject spans 60,40 to 140,120, an 80 x 80 square on white, so a cut-out box around it
     * is narrower than the 200 px picture.
     */
    private fun picture(): Uri = Uri.fromFile(File(context.cacheDir, "subject.png").apply {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = Color.rgb(20, 60, 30) })
        }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    private fun start(api: ConnectivityMonitor?, data: Uri?): DetectAndRemoveBackgroundActivity {
        // With an api, it is registered as the ConnectivityMonitor single for the activity to
        // resolve. With null, nothing is registered.
        if (api != null) loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val intent = Intent(context, DetectAndRemoveBackgroundActivity::class.java).putExtra("FROM_EDITOR", false).setData(data)
        return Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, intent).setup().get()
    }

    /**
     * Home's editor card, the picked photo, the editor's templates tab: a tapped template whose photo
     * needs a cut-out sends the photo here (LaunchRemoveBackground); the backend's cut-out, mask and
     * subject go back to the editor, which applies the template on them.
     */
    @Test
    fun theEditorsTemplateSendsItsPhotoHereAndGetsTheCutOutAndSubjectBack() {
        supportGlEs2()
        standin.backend.BackendServer.start()
        // Only the intent, the first part of the pair pickFromHome returns, is used to build the
        // editor.
        val editor = Robolectric.buildActivity(MainEditorActivity::class.java, pickFromHome(context, "editor_preview", File(picture().path!!)).first).setup().get()
        // The tab index is the TEMPLATES entry's position in EditorTab, so it follows that enum's
        // order.
        editor.binding.tabLayout.getTabAt(EditorTab.entries.indexOf(EditorTab.TEMPLATES))!!.select()
        val strip = editor.binding.editorMenu.menuTemplate.requireViewById<RecyclerView>(R.id.rv_template)
        waitFor { strip.findViewHolderForAdapterPosition(0) != null }
        strip.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The launch waits out the editor's loading dialog (200 ms). The picker started the editor for
        // a result too: the detect step is the next such start after it.
        var detect: Intent? = null
        // Each round advances the main looper by 100 ms so the 200 ms delay can pass, then drains
        // the for-result queue, skipping starts of other activities. Once found, the intent is
        // kept so later rounds can't lose it.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            detect = detect ?: generateSequence { shadowOf(editor).nextStartedActivityForResult?.intent }.firstOrNull { it.component?.className == DetectAndRemoveBackgroundActivity::class.java.name }
            detect != null
        }
        val started = detect!!

        // The activity is built from the editor's own intent, so its data is the editor's photo.
        val activity = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, started).setup().get()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getParcelableExtra<RemovedImageData>("data")!!
        assertEquals(started.data, data.originUri)
        // The origin box covers the whole 200 x 160 picture.
        assertEquals(android.graphics.Rect(0, 0, 200, 160), data.originBox)
        // The subject file is the cut-out cropped to the subject's box.
        val subject = BitmapFactory.decodeFile(data.objecturi.path)
        // The subject file is as wide as its box and narrower than 200, while the rmbg file keeps
        // the full width.
        assertEquals(data.objectBox.width(), subject.width)
        assertTrue(data.objectBox.width() < 200)
        assertEquals(200, BitmapFactory.decodeFile(data.rmbgUri.path).width)

        // Passing the result back lets the editor apply the template. canUndo turning true shows
        // that an edit was recorded.
        shadowOf(editor).receiveResult(started, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        waitFor { editor.viewModel.getTopAppBarState().value.canUndo }
        assertEquals(listOf(data), editor.viewModel.removedImages)
    }

    @Test
    fun backendErrorClosesTheScreenWithoutAResult() {
        // A dynamic proxy implements every ConnectivityMonitor method by throwing, so whatever
        // call the activity makes fails.
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw IllegalStateException("server error")
        } as ConnectivityMonitor
        val activity = start(api, picture())
        waitFor { activity.isFinishing }
        // After the failure, the screen finishes with RESULT_CANCELED and no data intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent)
    }

    @Test
    fun noPictureClosesAtOnce() {
        standin.backend.BackendServer.start()
        // With no api and no Uri, the screen is already finishing when setup returns, so no wait
        // is needed.
        val activity = start(null, null)
        assertTrue(activity.isFinishing)
    }
}
