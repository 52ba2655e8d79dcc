/*
 * Drives LayerEditorActivity through its menus under Robolectric, with BackendServer running, and
 * checks how each result comes back into the editor. An inserted gallery image goes through
 * DetectAndRemoveBackgroundActivity and becomes a new layer. A photo that keeps its background is
 * swapped without a cut-out. A resize is one undoable step. For an unpaid user, a Pro background
 * opens the plans and leaves a PendingEditorAction. openEditor loads the templates, opens one and
 * waits until its layers and background are in place. Results of started activities are handed
 * back with receiveResult, and the main looper is idled after each click or result.
 */
package editor.actions

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import app.ads2.AdsManager
import app.insertlayer.sheet.InsertLayerSheet
import app.insertlayer.sheet.ReplaceBackgroundSheet
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import kx.CollectionFragment
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.templates.TemplatesActivity
import org.junit.After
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
import java.time.Duration

/** The layer editor's results through the first commit's EditorResultListener (insert sheet, cut-out, resize). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorResultListenerTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /**
     * template indexes the first category's items, and the editor counts as ready at 2 + template
     * layers plus a background; for example, index 1 gives 3 layers.
     */
    private fun openEditor(template: Int = 0): LayerEditorActivity {
        standin.backend.BackendServer.start()
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        // The editor needs a template item, so the category list must first arrive from the
        // server.
        app.aitools.waitFor { templates.viewModel.categories.value.isNotEmpty() }
        val started = Intent(context, LayerEditorActivity::class.java)
            .putExtra("ARG_TEMPLATE", templates.viewModel.categories.value.first().items!![template])
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, started).setup().get()
        app.aitools.waitFor { editor.layers.size == 2 + template && editor.viewModel.background.value != null }
        // Advances the looper clock by one second so that delayed posts also run before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return editor
    }

    /**
     * Finds the button inside the main_menu view; requireViewById throws if either view is
     * missing.
     */
    private fun LayerEditorActivity.mainMenuButton(id: Int) = requireViewById<View>(R.id.main_menu).requireViewById<View>(id)

    @Test
    fun aGalleryImageInsertedIsCutOutOnTheBackendAndLandsAsANewLayer() {
        val editor = openEditor()
        // The picked image is the white photo with a dark rectangle, saved to the cache;
        // insertPhoto's return value is the uri the flow must carry.
        val picture = app.aitools.insertPhoto(context, File(context.cacheDir, "picked.png").apply {
            val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                drawColor(Color.WHITE)
                drawRect(60f, 40f, 140f, 120f, android.graphics.Paint().apply { color = Color.rgb(20, 60, 30) })
            }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        // The main menu's Insert: the sheet's gallery pick (mode 3) opens the cut-out screen.
        editor.mainMenuButton(R.id.btn_insert).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // sendResult on the newest InsertLayerSheet hands the picture back just as a gallery pick
        // would.
        editor.supportFragmentManager.fragments.filterIsInstance<InsertLayerSheet>().last().sendResult(picture)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivityForResult takes the intent off the shadow's queue, so it can be read
        // only once.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(DetectAndRemoveBackgroundActivity::class.java.name, started.intent.component?.className)
        assertEquals(picture, started.intent.data)
        assertTrue(started.intent.getBooleanExtra("FROM_EDITOR", false))

        // Its result (mode 1), with no layer selected, is a new top layer of the subject.
        val detect = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, started.intent).setup().get()
        app.aitools.waitFor { detect.isFinishing }
        // Robolectric does not pass results between activities, so the detect screen's result code
        // and intent are delivered to the editor by hand.
        shadowOf(editor).receiveResult(started.intent, shadowOf(detect).resultCode, shadowOf(detect).resultIntent)
        app.aitools.waitFor { editor.layers.size == 3 }
        val subject = shadowOf(detect).resultIntent.getParcelableExtra<RemovedImageData>("data")!!.objecturi
        // The new layer is first in the list and carries the subject uri returned in
        // RemovedImageData.
        val layer = editor.layers.first() as EditorMenuImageItem
        assertEquals(subject, layer.uri)
        // The layer must also have a view in the preview's layer container under its layerId.
        assertTrue(editor.previewView.layerContainerView.findViewById<View>(layer.layerId) != null)
    }

    @Test
    fun aGalleryImageForAPhotoThatKeepsItsBackgroundReplacesThatPhotoAsItIs() {
        // The square template: two photos that keep their background.
        val editor = openEditor(1)
        // Takes the first photo layer flagged isNotRemoveBg.
        val layer = editor.layers.filterIsInstance<EditorMenuImageItem>().first { it.isNotRemoveBg }
        val picture = app.aitools.insertPhoto(context, File(context.cacheDir, "kept.png").apply {
            // A blank 120 x 90 PNG is enough, because this path runs no cut-out.
            outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        // The photo's Replace: the sheet's gallery pick (mode 3) for that layer.
        editor.showReplaceImageSheet(layer)
        shadowOf(Looper.getMainLooper()).idle()
        editor.supportFragmentManager.fragments.filterIsInstance<InsertLayerSheet>().last().sendResult(picture)
        shadowOf(Looper.getMainLooper()).idle()
        // No cut-out: the picked image, resized, takes the photo's place.
        assertEquals(null, shadowOf(editor).nextStartedActivityForResult)
        val replaced = editor.findLayerById(layer.layerId) as EditorMenuImageItem
        // The replaced layer must point to a new file uri, not the photo's old one.
        assertTrue(replaced.uri != layer.uri && replaced.uri.scheme == "file")
    }

    @Test
    fun aResizeIsOneHistoryStepThatUndoTakesBackToTheTemplatesSize() {
        val editor = openEditor()
        val original = editor.aspectRatio
        editor.mainMenuButton(R.id.btn_resize).performClick()
        // The resize screen starts after the click, so the test polls with peek, which leaves the
        // intent queued for the next line.
        app.aitools.waitFor { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val started = shadowOf(editor).nextStartedActivityForResult
        val resize = Robolectric.buildActivity(ResizeActivity::class.java, started.intent).setup().get()
        // Picks the "Story" preset by calling the resize controller's callback directly, which
        // sets the screen's result.
        resize.controller.callback!!.invoke(resize.controller.items.first { it.name == "Story" })
        shadowOf(editor).receiveResult(started.intent, shadowOf(resize).resultCode, shadowOf(resize).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AspectRatio(1080, 1920), editor.viewModel.aspectRatio)
        // The whole resize must be exactly one undo entry.
        assertEquals(1, editor.viewModel.undoRedoManager.undoStack.size)
        editor.requireViewById<View>(R.id.undo_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(original, editor.viewModel.aspectRatio)
    }

    @Test
    fun aProBackgroundImageOpensThePlansForAnUnpaidUserAndKeepsTheBackground() {
        val editor = openEditor()
        val before = editor.viewModel.background.value
        editor.mainMenuButton(R.id.layout_replace_background).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<ReplaceBackgroundSheet>().last()
        (sheet.tabAdapter.value as TabEpoxyController).callback!!.invoke(TabItem.COLLECTION, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val page = editor.supportFragmentManager.fragments.filterIsInstance<CollectionFragment>().last()
        // Waits until the collection page shows items loaded from the server.
        app.aitools.waitFor { page.createCollectionController().adapter.itemCount > 0 }
        // The sheet's pick (mode 4): a Pro image waits for the purchase (PendingEditorAction) behind the plans.
        val pro = page.createCollectionController().items.first { it.requiredPro == true }
        // Picks the first item whose requiredPro is true, as a tap would.
        page.createCollectionController().callback!!.invoke(pro, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(editor.supportFragmentManager.fragments.any { it is app.premium.PremiumBottomSheet })
        assertTrue(editor.dataSource is PendingEditorAction)
        // Nothing was bought, so the background must equal the one captured before the pick.
        assertEquals(before, editor.viewModel.background.value)
    }
}
