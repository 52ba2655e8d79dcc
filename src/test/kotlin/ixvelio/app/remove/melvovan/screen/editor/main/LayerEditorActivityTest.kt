package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import editor.actions.ImageEditor
import editor.actions.LayerIdle
import editor.actions.LayerSuccess
import java.io.File
import android.os.Looper
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.insertlayer.sheet.InsertLayerSheet
import app.insertlayer.sheet.ReplaceBackgroundSheet
import kx.CollectionFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragmentCallback
import app.melvovan.layer.LayerWrapperView
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import kotlinx.coroutines.runBlocking
import ixvelio.app.remove.screen.templates.TemplatesActivity
import org.junit.Assert.assertEquals
import org.junit.After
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
import java.time.Duration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.supportGlEs2
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.templates.imagepicker.PickerScreen
import org.robolectric.android.controller.ActivityController

/** The main menu's Insert tapped in [editor], then the sheet's [tab] (at [index]): the sheet. */
fun openInsertSheet(editor: LayerEditorActivity, tab: TabItem, index: Int): InsertLayerSheet {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    editor.requireViewById<View>(R.id.main_menu).requireViewById<View>(R.id.btn_insert).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val sheet = editor.supportFragmentManager.fragments.filterIsInstance<InsertLayerSheet>().last()
    (sheet.tabAdapter.value as TabEpoxyController).callback!!.invoke(tab, index)
    shadowOf(Looper.getMainLooper()).idle()
    return sheet
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LayerEditorActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    // Another sandbox's stop() would otherwise drop this sandbox's running server from the registry
    // and leave it holding the port.
    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /** The browser's first template (made Pro when [pro]) opened in the layer editor, its layers loaded. */
    /** The editor with its layer menu open, and the menu's list. */
    private fun openLayerList(): Pair<LayerEditorActivity, RecyclerView> {
        val editor = openEditor()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.main_menu).requireViewById<View>(R.id.btn_layer).performClick()
        // The list's frames and the menu's height animation run on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return editor to editor.requireViewById<RecyclerView>(R.id.rcv_layer)
    }

    private fun openEditor(pro: Boolean = false): LayerEditorActivity {
        supportGlEs2()
        standin.backend.BackendServer.start()
        val templates = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        app.aitools.waitFor { templates.viewModel.categories.value.isNotEmpty() }
        // A tap in the browser opens the photo picker (TemplateClickHandler); the editor's entry
        // intent is the one OpenTemplateContinuation sends, the template under ARG_TEMPLATE.
        val started = Intent(context, LayerEditorActivity::class.java)
            .putExtra("ARG_TEMPLATE", templates.viewModel.categories.value.first().items!!.first().let { if (pro) it.copy(requiredPro = true) else it })

        val editor = Robolectric.buildActivity(LayerEditorActivity::class.java, started).setup().get()
        // The template loads through TemplateLoadCoordinator: its background, then its photo (fetched
        // from the backend) and its title text as layers.
        app.aitools.waitFor { editor.layers.size == 2 && editor.viewModel.background.value?.layerId == editor.previewView.backgroundId }
        return editor
    }

    /** The screen with its open sheets drawn over it, as target/[name].png. */
    private fun screenshot(editor: LayerEditorActivity, name: String) {
        val screen = editor.window.decorView
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        screen.draw(canvas)
        editor.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dialog?.window?.decorView?.draw(canvas) }
        File("target/$name.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** [view] laid out and wholly on the screen. */
    private fun onScreen(view: View?): Boolean {
        val at = IntArray(2).also { view?.getLocationOnScreen(it) }
        return view != null && view.isShown && view.height > 0 && at[1] + view.height <= context.resources.displayMetrics.heightPixels
    }

    /**
     * Home's templates card, as the app joins it: the browser, its first category's first template, the
     * one-photo picker with a photo made here, its cut-out (DetectAndRemoveBackgroundActivity through the
     * backend), the main editor on the filled template, and stopping where the app stops.
     */
    @Test
    fun homesTemplatesCardOpensATemplateWhosePickedPhotoIsCutOutAndOpensTheMainEditorOnIt() {
        supportGlEs2()
        standin.backend.BackendServer.start()
        // The photo: a dark green square (the subject) on white.
        val subject = Color.rgb(20, 140, 40)
        insertSquarePhoto("subject.png", subject)
        val controllers = mutableListOf<ActivityController<*>>()
        fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T {
            assertEquals(type.name, intent.component?.className)
            return Robolectric.buildActivity(type, intent).also { controllers += it }.setup().visible().get()
        }
        try {
            val home = open(HomeComposeActivity::class.java, Intent(context, HomeComposeActivity::class.java))
            home.homeActions.handleServiceClick("templates", null)
            val browser = open(TemplatesActivity::class.java, shadowOf(home).nextStartedActivity)
            val cells = browser.requireViewById<RecyclerView>(R.id.rv_category_templates)
            app.aitools.waitFor { cells.childCount > 0 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            cells.getChildAt(0).performClick()
            val picker = open(AssetPickerActivity::class.java, shadowOf(browser).nextStartedActivity)
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
            // The photo's cell, right of the camera cell.
            val time = SystemClock.uptimeMillis()
            picker.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 360f, 250f, 0))
            picker.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 360f, 250f, 0))
            app.aitools.waitFor { shadowOf(picker).peekNextStartedActivity() != null }
            val cutOutIntent = shadowOf(picker).nextStartedActivity
            val cutOut = open(DetectAndRemoveBackgroundActivity::class.java, cutOutIntent)
            app.aitools.waitFor { cutOut.isFinishing }
            shadowOf(picker).receiveResult(cutOutIntent, shadowOf(cutOut).resultCode, shadowOf(cutOut).resultIntent)
            app.aitools.waitFor { shadowOf(picker).peekNextStartedActivity() != null }
            val main = open(MainEditorActivity::class.java, shadowOf(picker).nextStartedActivity)
            // The main editor opens on the photo, the template filled with its cut-out (PickupStateHandler's
            // "remove_background" hand-on), and takes that service (an enabled photo service of the config;
            // UiStateCollector -> onServiceClicked): the cut-outs come back from the extras, the templates tab
            // shows. The template is not applied: openImage keeps it only for a service equal to a hidden
            // string, so "remove_background" clears it and the layer editor is not reached from here.
            val filled = main.intent.getParcelableExtra<Template>("template")!!
            val cut = main.intent.getParcelableArrayListExtra<RemovedImageData>("removed_image_data_list")!!.single()
            assertEquals(cut.rmbgUri.toString(), filled.nonNullConcepts[0].image?.path)
            val cutOutImage = BitmapFactory.decodeFile(cut.rmbgUri.path)
            // The subject keeps its colour, the white ground is cleared.
            val centre = cutOutImage.getPixel(cutOutImage.width / 2, cutOutImage.height / 2)
            assertTrue(Integer.toHexString(centre), Color.alpha(centre) == 255 && kotlin.math.abs(Color.green(centre) - Color.green(subject)) < 16 && Color.red(centre) < 40)
            assertEquals(0, Color.alpha(cutOutImage.getPixel(5, 5)))
            assertEquals(main.intent.getParcelableExtra<Uri>("uri"), main.viewModel.editorState.value.editingUri)
            app.aitools.waitFor { main.viewModel.removedImages == listOf(cut) && main.binding.tabLayout.selectedTabPosition == app.editor.EditorTab.entries.indexOf(app.editor.EditorTab.TEMPLATES) }
            assertEquals(null, main.viewModel.editorState.value.initialService)
        } finally {
            PickerScreen.close(*controllers.reversed().toTypedArray())
        }
    }

    @Test
    fun aTemplateOfTheBrowserOpensInTheLayerEditorWithItsPhotoLayer() {
        val editor = openEditor()
        // The concepts in the template's order, whichever load ends first (LayerOrderInserter).
        val (photo, title) = editor.layers
        photo as EditorMenuImageItem
        assertTrue(photo.isReplaceable)
        assertEquals("file", photo.uri.scheme)
        assertEquals(editor.template.nonNullConcepts[1].text!!.text, (title as EditorMenuTextItem).textItem.text)
        val layerView = editor.previewView.layerContainerView.findViewById<View>(photo.layerId)
        assertTrue(layerView is LayerWrapperView)
        // Loaded: the thumbnail gives way to the canvas, the main menu shows.
        assertEquals(View.GONE, editor.requireViewById<View>(R.id.thumbnail_view).visibility)
        assertEquals(View.VISIBLE, editor.requireViewById<View>(R.id.menu_layout).visibility)
        assertEquals(View.VISIBLE, editor.requireViewById<View>(R.id.main_menu).visibility)
        // A free template: no premium lock.
        assertEquals(View.GONE, editor.requireViewById<View>(R.id.premium_lock_view).visibility)
        // Nothing edited yet: nothing to undo.
        assertTrue(!editor.requireViewById<View>(R.id.undo_button).isEnabled)

        // Add text: the dialog's Done lands a text layer with the typed text.
        editor.requireViewById<View>(R.id.add_text_button).performClick()
        editor.supportFragmentManager.executePendingTransactions()
        val dialog = editor.supportFragmentManager.fragments.filterIsInstance<AddTextDialogFragment>().single()
        dialog.editText.setText("Hello")
        dialog.binding.tvDone.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = editor.layers.first() as EditorMenuTextItem
        assertEquals("Hello", text.textItem.text)
        assertEquals(3, editor.layers.size)

        // Resize: the main menu's resize opens the sizes screen; a tapped size comes back and
        // resizes the canvas (after a second: the click guard drops a click within its interval of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.main_menu).requireViewById<View>(R.id.btn_resize).performClick()
        app.aitools.waitFor { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val resizeIntent = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ResizeActivity::class.java.name, resizeIntent.intent.component?.className)
        val resize = Robolectric.buildActivity(ResizeActivity::class.java, resizeIntent.intent).setup().get()
        val sizes = resize.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        app.aitools.waitFor { sizes.childCount == ResizeActivity.SIZES.size }
        (sizes.getChildAt(2) as TextView).also { assertEquals("Story", it.text) }.performClick()
        assertTrue(resize.isFinishing)
        shadowOf(editor).receiveResult(resizeIntent.intent, shadowOf(resize).resultCode, shadowOf(resize).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AspectRatio(1080, 1920), editor.aspectRatio)

        // Export: the project is saved at the new size, the text layer drawn on it, and the save dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.export_button).performClick()
        app.aitools.waitFor { editor.viewModel.saveGalleryUiState.value.saveImageResult != null }
        app.aitools.waitFor { editor.supportFragmentManager.fragments.any { it is app.popup.SaveFinishDialog } }
        val saved = editor.viewModel.saveGalleryUiState.value.saveImageResult!!
        val image = BitmapFactory.decodeFile(saved.nonWatermarkUri.path)
        assertEquals(1080, image.width)
        assertEquals(1920, image.height)
        val withoutText = runBlocking { editor.viewModel.render(editor.layers.filter { it !is EditorMenuTextItem }) }
        assertTrue(!image.sameAs(withoutText))
    }

    @Test
    fun anAutoLightResultLandsOnItsPhotoLayerAsAnUndoStep() {
        val editor = openEditor()
        val photo = editor.layers.filterIsInstance<EditorMenuImageItem>().single()

        // The layer job's states as the screen collects them (EditorStateLambda): running shows
        // the loading dialog, the result lands on its layer with auto light on and goes idle.
        editor.viewModel.saveLoadingState.value = ImageEditor
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.loadingDialog!!.isAdded)
        val lit = File(context.cacheDir, "auto_light.png")
        lit.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        editor.viewModel.saveLoadingState.value = LayerSuccess(Uri.fromFile(lit), photo.layerId)
        shadowOf(Looper.getMainLooper()).idle()
        val lighted = editor.layers.filterIsInstance<EditorMenuImageItem>().single()
        assertTrue(lighted.isAutoLightOn)
        assertEquals(Uri.fromFile(lit), lighted.uri)
        assertEquals(LayerIdle, editor.viewModel.saveLoadingState.value)
        assertTrue(!editor.loadingDialog!!.isAdded)
        assertTrue(editor.requireViewById<View>(R.id.undo_button).isEnabled)
    }

    @Test
    fun aGraphicPickedOnTheInsertSheetsGraphicPageBecomesAGraphicLayerAndAProOneIsRefusedUnpaid() {
        val editor = openEditor()
        val before = editor.layers.size

        // The main menu's Insert opens the sheet; its graphic tab lists the backend's graphics,
        // grouped in the order of their categories.
        fun openGraphicPage(): GraphicFragment {
            val sheet = openInsertSheet(editor, TabItem.GRAPHIC, 1)
            assertEquals(1, sheet.binding.viewpager.currentItem)
            val page = editor.supportFragmentManager.fragments.filterIsInstance<GraphicFragment>().last()
            app.aitools.waitFor { page.shapeController().adapter.itemCount > 0 }
            return page
        }
        var page = openGraphicPage()
        val categories = page.categoryController().items.map { it.id }
        assertEquals(categories, page.shapeController().items.map { it.category }.distinct())
        assertEquals(categories.first(), page.categoryController().selectedItem?.id)

        // A Pro graphic without premium adds no layer and opens the plans.
        val shapes = page.shapeController().items
        val pro = shapes.first { it.requiredPro == true }
        page.shapeController().callback!!.invoke(pro, shapes.indexOf(pro))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, editor.layers.size)
        assertTrue(editor.supportFragmentManager.fragments.any { it is app.premium.PremiumBottomSheet })

        // A free one comes back as the sheet's pick and lands as a new graphic layer.
        page = openGraphicPage()
        val free = page.shapeController().items.first { it.requiredPro != true }
        page.shapeController().callback!!.invoke(free, page.shapeController().items.indexOf(free))
        app.aitools.waitFor { editor.layers.size == before + 1 }
        val graphic = editor.layers.filterIsInstance<EditorMenuImageItem>().single { it.isGraphic }
        assertEquals(free, graphic.graphicShape)
        assertTrue(editor.previewView.layerContainerView.findViewById<View>(graphic.layerId) != null)
    }

    @Test
    fun aStockPhotoPickedOnTheInsertSheetIsAddedAsANewLayerOrReplacesTheSelectedPhoto() {
        val editor = openEditor()
        val photo = editor.layers.filterIsInstance<EditorMenuImageItem>().single()
        // The sheet's stock page: a search's photo tapped goes back as the sheet's pick.
        fun pickStockPhoto() {
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = editor.supportFragmentManager.fragments.filterIsInstance<InsertLayerSheet>().last()
            (sheet.tabAdapter.value as TabEpoxyController).callback!!.invoke(TabItem.STOCK, 2)
            shadowOf(Looper.getMainLooper()).idle()
            val stock = editor.supportFragmentManager.fragments.filterIsInstance<StockFragment>().last()
            stock.binding.searchView.binding.editText.setText("red")
            stock.binding.searchView.performSearch!!.invoke("red")
            app.aitools.waitFor { stock.photoController.adapter.itemCount == 1 }
            StockFragmentCallback(stock, 7).invoke(stock.collectionViewModel.photos.value.single())
        }

        // Nothing selected (the main menu's Insert): a new top layer, its image copied into the
        // template's cache (UnsplashPhotoInserter).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.main_menu).requireViewById<View>(R.id.btn_insert).performClick()
        pickStockPhoto()
        app.aitools.waitFor { editor.layers.size == 3 }
        assertEquals("file", (editor.layers.first() as EditorMenuImageItem).uri.scheme)

        // The photo layer's replace: the pick takes its place under the same id (StockPhotoReplacer).
        editor.showReplaceImageSheet(photo)
        pickStockPhoto()
        app.aitools.waitFor { (editor.findLayerById(photo.layerId) as EditorMenuImageItem).uri != photo.uri }
        assertEquals(3, editor.layers.size)
    }

    @Test
    fun aCollectionImagePickedOnTheBackgroundSheetBecomesTheBackgroundAndAProOneIsRefusedUnpaid() {
        val editor = openEditor()
        app.aitools.waitFor { editor.viewModel.background.value != null }
        val before = editor.viewModel.background.value

        // The main menu's Replace background opens the background sheet; its collection tab lists
        // the backend's collections, the first one's images in the grid.
        fun openCollectionPage(): CollectionFragment {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            editor.requireViewById<View>(R.id.main_menu).requireViewById<View>(R.id.layout_replace_background).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = editor.supportFragmentManager.fragments.filterIsInstance<ReplaceBackgroundSheet>().last()
            (sheet.tabAdapter.value as TabEpoxyController).callback!!.invoke(TabItem.COLLECTION, 0)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(TabItem.COLLECTION, sheet.getTabs()[sheet.binding.viewpager.currentItem])
            val page = editor.supportFragmentManager.fragments.filterIsInstance<CollectionFragment>().last()
            app.aitools.waitFor { page.createCollectionController().adapter.itemCount > 0 }
            return page
        }
        var page = openCollectionPage()
        // The sheet's page shows the collection's images on screen.
        app.aitools.waitFor { onScreen(page.getCollectionRecyclerView().getChildAt(0)) }
        screenshot(editor, "layer-editor-background-sheet")
        val collections = page.viewModel.uiState.value
        assertEquals(collections.first(), page.createCategoryController().selectedItem)
        assertEquals(collections.first().items, page.createCollectionController().items)

        // A Pro image without premium leaves the background as it was.
        val pro = page.createCollectionController().items.first { it.requiredPro == true }
        page.createCollectionController().callback!!.invoke(pro, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(before, editor.viewModel.background.value)

        // Another collection's free image comes back as the sheet's pick and becomes the background.
        page = openCollectionPage()
        page.createCategoryController().callback!!.invoke(collections[1], 1)
        app.aitools.waitFor { page.createCollectionController().items == collections[1].items }
        val free = collections[1].items!!.first { it.requiredPro != true }
        page.createCollectionController().callback!!.invoke(free, 0)
        // The screen's background (the layer list's background row), the one saved, and a step to undo.
        app.aitools.waitFor { editor.layerController.backgroundItem.uri?.toString() == free.path }
        assertEquals(editor.layerController.backgroundItem, editor.viewModel.background.value)
        assertTrue(editor.requireViewById<View>(R.id.undo_button).isEnabled)
    }

    @Test
    fun aGalleryPhotoInsertedFromTheInsertSheetIsUndoneAndRedoneAndDrawsAndSavesItsPixels() {
        // The album's photo: an orange square on white, whose cut-out keeps the square.
        val orange = Color.rgb(230, 120, 20)
        insertSquarePhoto("orange.png", orange)
        val editor = openEditor()

        // The Insert sheet's gallery page shows the photo on screen; tapped, it goes through the cut-out screen.
        openInsertSheet(editor, TabItem.GALLERY, 0)
        val page = editor.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().last()
        app.aitools.waitFor { onScreen(page.binding.rcvList.findViewById(R.id.ivSnapImage)) }
        screenshot(editor, "layer-editor-insert-sheet")
        page.binding.rcvList.requireViewById<View>(R.id.ivSnapImage).performClick()
        app.aitools.waitFor { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val cutOutIntent = shadowOf(editor).nextStartedActivityForResult.intent
        val cutOut = Robolectric.buildActivity(DetectAndRemoveBackgroundActivity::class.java, cutOutIntent).setup().get()
        app.aitools.waitFor { cutOut.isFinishing }
        shadowOf(editor).receiveResult(cutOutIntent, shadowOf(cutOut).resultCode, shadowOf(cutOut).resultIntent)
        app.aitools.waitFor { editor.layers.size == 3 }
        val photo = editor.layers.first()

        // Undo takes it off; redo puts it back with a photo it can draw (the undone view recycled its own).
        val canvas = editor.previewView.layerContainerView
        app.aitools.waitFor { canvas.findViewById<LayerWrapperView>(photo.layerId)?.bitmap != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.undo_button).performClick()
        assertEquals(null, canvas.findViewById<View>(photo.layerId))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        editor.requireViewById<View>(R.id.redo_button).performClick()
        val redone = canvas.requireViewById<LayerWrapperView>(photo.layerId)
        app.aitools.waitFor { redone.bitmap != null }
        assertTrue(!redone.bitmap!!.isRecycled)
        screenshot(editor, "layer-editor-redone")

        // The saved project shows the photo's orange at the layer's centre.
        val info = redone.transformInfo
        editor.requireViewById<View>(R.id.main_menu).requireViewById<View>(R.id.done).performClick()
        app.aitools.waitFor { editor.viewModel.saveGalleryUiState.value.saveImageResult != null }
        val saved = BitmapFactory.decodeFile(editor.viewModel.saveGalleryUiState.value.saveImageResult!!.nonWatermarkUri.path)
        val centre = saved.getPixel((info.centerX * saved.width).toInt(), (info.centerY * saved.height).toInt())
        assertTrue(Integer.toHexString(centre), listOf(Color.red(centre) - 230, Color.green(centre) - 120, Color.blue(centre) - 20).all { kotlin.math.abs(it) < 16 })
    }

    @Test
    fun aProTemplateIsLockedForAnUnpaidUserAndItsUnlockOpensThePlans() {
        val editor = openEditor(pro = true)
        val lock = editor.requireViewById<View>(R.id.premium_lock_view)
        assertEquals(View.VISIBLE, lock.visibility)

        // Its unlock button opens the plans sheet; closed without a purchase, the lock stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        lock.requireViewById<View>(R.id.unlockButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = editor.supportFragmentManager.fragments.filterIsInstance<app.premium.PremiumBottomSheet>().single()
        app.aitools.waitFor { sheet.view != null }
        sheet.requireView().requireViewById<View>(R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(editor.supportFragmentManager.fragments.none { it is app.premium.PremiumBottomSheet })
        assertEquals(View.VISIBLE, lock.visibility)

        // Done on a locked template saves nothing and opens the plans again.
        editor.requireViewById<View>(R.id.main_menu).requireViewById<View>(R.id.done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.supportFragmentManager.fragments.any { it is app.premium.PremiumBottomSheet })
        assertEquals(null, editor.viewModel.saveGalleryUiState.value.saveImageResult)
    }

    @Test
    fun theLayerListShowsEachLayerInARoundedThumbnail() {
        val (editor, list) = openLayerList()
        assertEquals(View.VISIBLE, editor.requireViewById<View>(R.id.layer_menu).visibility)
        assertEquals(3, list.adapter!!.itemCount)
        // The photo's row and the background's row show their image in EditorMenuThumbnailImageView,
        // clipped at 8dp corners (16 px at xhdpi).
        val thumbnails = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.icon) }
        assertTrue("rows laid out: ${list.childCount}", thumbnails.isNotEmpty())
        thumbnails.forEach {
            it as EditorMenuThumbnailImageView
            assertEquals(16f, it.shapeAppearanceModel.topLeftCornerSize.getCornerSize(android.graphics.RectF(0f, 0f, 80f, 80f)))
        }
    }

    @Test
    fun aLayerRowDraggedOntoTheNextRowSwapsTheTwoLayers() {
        val (editor, list) = openLayerList()
        val before = editor.layers.map { it.layerId }
        // The drag helper (attached before the swipe one) moves the first row onto the second.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        drag.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(before.reversed(), editor.layers.map { it.layerId })
    }

    @Test
    fun everyActionOfThePhotoAndTextMenusShowsWholeAndTheTextMenusDeleteRemovesItsLayer() {
        val editor = openEditor()
        val title = editor.layers[1]
        // A graphic from the Insert sheet: a photo layer that is no sample, whose menu has all its actions.
        openInsertSheet(editor, TabItem.GRAPHIC, 1)
        val page = editor.supportFragmentManager.fragments.filterIsInstance<GraphicFragment>().last()
        app.aitools.waitFor { page.shapeController().adapter.itemCount > 0 }
        val free = page.shapeController().items.first { it.requiredPro != true }
        page.shapeController().callback!!.invoke(free, page.shapeController().items.indexOf(free))
        app.aitools.waitFor { editor.layers.size == 3 }
        val graphic = editor.layers.first()
        // A layer tapped on the canvas opens its menu, each of whose actions shows whole on the screen.
        for ((layer, menu, count) in listOf(Triple(graphic, R.id.image_menu, 9), Triple(title, R.id.text_menu, 10))) {
            editor.previewView.onSingTapListener!!.invoke(editor.previewView.layerContainerView.requireViewById(layer.layerId), false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val actions = editor.requireViewById<ViewGroup>(menu).requireViewById<ViewGroup>(R.id.scroller).descendants.filterIsInstance<LayerActionItemView>().toList()
            assertEquals(count, actions.size)
            // Wholly seen: neither the screen's edges nor the menu's scroller cut it.
            val seen = android.graphics.Rect()
            actions.forEach { assertTrue(context.resources.getResourceEntryName(it.id), it.getGlobalVisibleRect(seen) && seen.width() == it.width && seen.height() == it.height) }
            screenshot(editor, "layer-editor-" + context.resources.getResourceEntryName(menu))
        }

        // The text menu's Delete, tapped where it shows, takes the text layer off the canvas and the list.
        val delete = editor.requireViewById<View>(R.id.text_menu).requireViewById<View>(R.id.option_delete)
        val at = IntArray(2).also { delete.getLocationInWindow(it) }
        val (x, y) = at[0] + delete.width / 2f to at[1] + delete.height / 2f
        val time = SystemClock.uptimeMillis()
        editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        editor.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, editor.findLayerById(title.layerId))
        assertEquals(2, editor.layers.size)
        assertEquals(null, editor.previewView.layerContainerView.findViewById<View>(title.layerId))
    }

    /** A 200x160 photo in the gallery: a square of [color] on white, whose cut-out keeps the square. */
    private fun insertSquarePhoto(name: String, color: Int) {
        val file = File(context.cacheDir, name).apply {
            val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply { drawColor(Color.WHITE); drawRect(60f, 40f, 140f, 120f, Paint().apply { this.color = color }) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        app.aitools.insertPhoto(context, file)
    }
}
