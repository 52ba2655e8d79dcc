/*
 * Drives the background generation screen end to end against the bundled backend server. A product
 * photo is passed through DetectAndRemoveBackgroundActivity to get a cut-out. The screen is opened
 * on that cut-out, and the tests wait until the first page's four backgrounds have files on disk.
 * The tests check the card thumbnails, the confirmed tap that starts the layer editor, the error
 * popup when every monitor call fails, and undo and redo of layers added in the editor.
 * Screenshots are written under target/ for inspection.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.aitools.insertPhoto
import app.aitools.waitFor
import dialogs.TemplateConfirmDialog
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.openInsertSheet
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration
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
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragmentCallback
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import ixvelio.app.remove.screen.editor.supportGlEs2

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackgroundGenerationActivityTest {

    /**
     * The Robolectric application; every file is written to its cacheDir.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The cut-out's colour, which pixel checks look for in thumbnails and screenshots.
     */
    private val subject = Color.rgb(20, 60, 30)

    /**
     * generated() starts the server, so it is stopped after every test.
     */
    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /**
     * Writes an 80 x 40 PNG in a single colour to the cache directory and returns its file Uri.
     */
    private fun file(name: String, color: Int) = Uri.fromFile(File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /** The detect step's cut-out of the picker's content:// photo (a dark oval on white), as it hands it on. */
    private fun detectedCutOut(): RemovedImageData {
        // A 200 x 160 white image with an anti-aliased oval in the subject colour, from (60, 60)
        // to (140, 100).
        val photo = File(context.cacheDir, "product.png").apply {
            val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                drawColor(Color.WHITE)
                drawOval(60f, 60f, 140f, 100f, Paint().apply { isAntiAlias = true; color = subject })
            }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val intent = Intent(context, DetectAndRemoveBackgroundActivity::class.java).setData(insertPhoto(context, photo))
        val detect = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, intent).setup().get()
        // The detect screen finishes by itself once its result is set.
        waitFor { detect.isFinishing }
        // The result's "data" extra is the cut-out that is handed to the generation screen.
        return shadowOf(detect).resultIntent.getParcelableExtra("data")!!
    }

    /** The screen on the detect step's cut-out, once the first page's backgrounds are generated. */
    private fun generated(): BackgroundGenerationActivity {
        standin.backend.BackendServer.start()
        val intent = Intent(context, BackgroundGenerationActivity::class.java).putExtra("data", detectedCutOut())
        val activity = Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup().get()
        // The first page holds four items.
        waitFor { activity.viewModel.getCurrentItems()?.size == 4 }
        // Waits until every item's background path exists as a file, not just until the item is
        // present.
        waitFor { activity.viewModel.getCurrentItems()!!.all { it.background?.image?.path?.let { p -> File(p).exists() } == true } }
        // The progress bar is hidden last, so its disappearance means the page is settled.
        waitFor { activity.binding.progressContainer.visibility == View.GONE }
        return activity
    }

    /** A tapped card, once confirmed, starts the layer editor; the intent it starts. */
    private fun tapCard(activity: BackgroundGenerationActivity, card: View = activity.binding.recyclerView.getChildAt(0)): Intent {
        // A tap comes more than the safe-click interval after the screen opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The card's click opens a confirmation dialog rather than starting the editor directly.
        card.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is TemplateConfirmDialog } }
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<TemplateConfirmDialog>().single()
        (confirm.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var started: Intent? = null
        // Reading nextStartedActivity removes the intent from Robolectric's queue, so the first
        // non-null value is saved in started instead of being read again.
        waitFor { (started ?: shadowOf(activity).nextStartedActivity.also { started = it }) != null }
        return started!!
    }

    /** The layer editor on the card's template, its background and layers shown. */
    private fun openEditor(started: Intent): LayerEditorActivity {
        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, started).setup().get()
        waitFor { editor.viewModel.background.value != null && editor.layers.isNotEmpty() }
        // Several idle-and-sleep rounds let background image loads post back and draw.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return editor
    }

    /**
     * Draws the whole window into a bitmap, saves it as target/<name>.png and returns it for pixel
     * checks.
     */
    private fun screenshot(activity: android.app.Activity, name: String): Bitmap {
        val screen = activity.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        shot.compress(Bitmap.CompressFormat.PNG, 100, File("target/$name.png").outputStream())
        return shot
    }

    @Test
    fun opensWithACutOutAndShowsABackgroundGeneratedForEachStyle() {
        val activity = generated()
        // The first page: a card per style, each background generated through the backend.
        val styles = activity.viewModel.styles.value.take(4).map { it.styleId }
        // Each card's background was generated with the style at the same position.
        assertEquals(styles, activity.viewModel.getCurrentItems()!!.map { it.background!!.generationStyleId })
        // The progress bar is gone once all are done, and the first card shows its background with the cut-out.
        assertEquals("4/4", activity.binding.titleText.text.toString())
        val card = activity.binding.recyclerView.getChildAt(0) as BackgroundGenerationItemView
        assertEquals(View.GONE, card.binding.progress.visibility)
        waitFor { card.binding.viewThumbnail.drawable != null }
        // The thumbnail is read back from the cache file named by the item.
        val thumbnail = BitmapFactory.decodeFile(File(context.cacheDir, card.item.cacheThumbnailName).path)
        assertNotNull(thumbnail)
        // The backdrop drawn from the style's prompt at the top, the cut-out in the middle.
        val prompt = card.item.background!!.generationStyleId!!
        // The expected backdrop is the style id's hash with its low 24 bits made opaque; a hash of
        // 0x12345678 gives 0xFF345678, checked two pixels below the top.
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), thumbnail.getPixel(thumbnail.width / 2, 2)))
        // The centre of the thumbnail is the oval, in the subject colour.
        assertTrue(near(subject, thumbnail.getPixel(thumbnail.width / 2, thumbnail.height / 2)))
        // Where the cut-out is transparent (around the oval in its box) the backdrop shows: no black anywhere.
        assertTrue((0 until thumbnail.height).none { y -> (0 until thumbnail.width).any { x -> near(Color.BLACK, thumbnail.getPixel(x, y)) } })
        // Writes the cards screen to target/ for inspection.
        val screen = activity.window.decorView
        Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/background-generation-cards.png").outputStream())
    }

    @Test
    fun aTappedCardOpensTheLayerEditorOnItsGeneratedBackground() {
        // The editor's layers are laid out at their bitmaps' size once the GPU filter step has run, as on a device.
        ixvelio.app.remove.screen.editor.supportGlEs2()
        val activity = generated()
        val card = activity.binding.recyclerView.getChildAt(0) as BackgroundGenerationItemView
        // Taps the first card, the same one whose item is compared below.
        val started = tapCard(activity, card)

        assertEquals(LayerEditorActivity::class.java.name, started.component!!.className)
        // The editor's template carries the card's style id.
        val template = started.getParcelableExtra<Template>("ARG_TEMPLATE")!!
        assertEquals(card.item.background!!.generationStyleId, template.background!!.generationStyleId)
        // The editor gets a copy of the card's generated background.
        val background = BitmapFactory.decodeFile(template.background!!.image!!.path)
        val prompt = template.background!!.generationStyleId!!
        // The top row of that copy has the style's hash colour, as the card's thumbnail does.
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), background.getPixel(background.width / 2, 0)))
        val editor = openEditor(started)
        // The cut-out, the user's own photo (not a sample to replace), shows centred and as it is (once its
        // image has loaded); the background above it.
        val at = IntArray(2)
        lateinit var shot: Bitmap
        // Takes a new screenshot on each poll until the centre of the preview shows the subject,
        // because the cut-out image loads asynchronously; shot and at keep the values from the
        // last pass.
        waitFor {
            shot = screenshot(editor, "background-generation-editor")
            editor.previewView.getLocationInWindow(at)
            near(subject, shot.getPixel(at[0] + editor.previewView.width / 2, at[1] + editor.previewView.height / 2))
        }
        val x = at[0] + editor.previewView.width / 2
        // Two pixels below the top of the preview, the backdrop shows above the cut-out.
        assertTrue(near(0xFF000000.toInt() or (prompt.hashCode() and 0xFFFFFF), shot.getPixel(x, at[1] + 2)))
    }

    @Test
    fun aFailedGenerationShowsTheConnectionErrorPopup() {
        // Every call on this monitor throws, so no background can be generated.
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.io.IOException("no connection")
        } as ConnectivityMonitor
        // The override must be registered before the screen is built so that it picks up the
        // failing monitor.
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
        val obj = file("subject.png", subject)
        // A box covering the whole 80 x 40 image.
        val box = Rect(0, 0, 80, 40)
        val intent = Intent(context, BackgroundGenerationActivity::class.java)
            .putExtra("data", RemovedImageData(obj, obj, obj, obj, obj, box, box))
        val activity = Robolectric.buildActivity(BackgroundGenerationActivity::class.java, intent).setup().get()
        // The connection error surfaces as a MessageDialog.
        waitFor { activity.supportFragmentManager.fragments.any { it is app.popup.MessageDialog } }
        // Passes when no item has a background file, whether or not the item list exists.
        assertTrue(activity.viewModel.getCurrentItems().orEmpty().none { it.background?.image?.path?.let { p -> File(p).exists() } == true })
    }

    @Test
    fun inTheEditorUndoTakesBackTheLastAddedLayerAndRedoBringsItBack() {
        supportGlEs2()
        // The editor opened from the first card starts with one layer, the cut-out.
        val editor = openEditor(tapCard(generated()))
        val cutOut = editor.layers.single()
        // Add text, then insert a stock photo from the main menu's Insert.
        editor.requireViewById<View>(R.id.add_text_button).performClick()
        // Runs the pending fragment transaction so the text dialog is attached before it is looked
        // up.
        editor.supportFragmentManager.executePendingTransactions()
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<AddTextDialogFragment>().single()
        dialog.editText.setText("Hello")
        dialog.binding.tvDone.performClick()
        openInsertSheet(editor, TabItem.STOCK, 2)
        // The last StockFragment is the one that was just opened.
        val stock = editor.supportFragmentManager.fragments.filterIsInstance<StockFragment>().last()
        stock.binding.searchView.performSearch!!.invoke("red")
        // A search for "red" returns one photo from the server.
        waitFor { stock.photoController.adapter.itemCount == 1 }
        StockFragmentCallback(stock, 7).invoke(stock.collectionViewModel.photos.value.single())
        // Text and photo added to the cut-out make three layers.
        waitFor { editor.layers.size == 3 }
        // Layers are listed with the top first: the photo, then the text, with the cut-out last.
        val (photo, text) = editor.layers

        // Undo takes the photo off the canvas and the layer list; redo puts it back on top.
        val canvas = editor.previewView.layerContainerView
        // The clock is advanced past the click guard before each undo or redo click so that the
        // click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.undo_button).performClick()
        // Undo removes only the photo from the list and keeps the order of the rest.
        assertEquals(listOf(text, cutOut), editor.layers)
        // The photo's view is gone from the canvas too, looked up by its layer id.
        assertEquals(null, canvas.findViewById<View>(photo.layerId))
        screenshot(editor, "layer-editor-undone")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.redo_button).performClick()
        // Redo puts the photo back at the top of the list.
        assertEquals(listOf(photo.layerId, text.layerId, cutOut.layerId), editor.layers.map { it.layerId })
        assertNotNull(canvas.findViewById<View>(photo.layerId))
    }

    /**
     * Colours match when red, green and blue each differ by less than 16; alpha is not compared.
     */
    private fun near(expected: Int, actual: Int) =
        Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16 &&
            Math.abs(Color.blue(expected) - Color.blue(actual)) < 16
}
