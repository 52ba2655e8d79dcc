package ixvelio.app.remove.screen.editor

import org.junit.Before
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ixvelio.app.remove.screen.editor.assistant.view.SuggestionToolItemView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.aitools.photo
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.dialog.binding.SnapService
import app.editor.StickersLoaded
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItemFactory.isDividerItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import android.app.Activity
import androidx.activity.result.ActivityResult
import editor.EditorResultCallback
import kotlinx.coroutines.flow.update
import org.robolectric.Shadows.shadowOf
import state.PickupImageState
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.graphics.Color
import app.editor.RemovedState
import app.editor.Scanned
import app.editor.TextScanStatus
import app.editor.EmptyState
import app.editor.WireDetectionState
import org.junit.Assert.assertTrue
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuController
import ixvelio.app.remove.screen.editor.addtext.AddTextViewModel
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import android.graphics.Rect
import android.os.Looper
import java.time.Duration
import ixvelio.app.remove.repository.room.IxveLioDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.koin.core.context.GlobalContext

/** The editor's menus follow its view model through the screen's state collectors. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainEditorMenusTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The editor's canvas needs OpenGL ES 2.0. */
    @Before
    fun glEs() = supportGlEs2()

    init {
        BackendServer.start()
    }

    @After
    fun tearDown() {
        BackendServer.stop()
    }

    private fun editor(): MainEditorActivity {
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel.editorState.value.filterTabs.isNotEmpty() }
        return activity
    }

    @Test
    fun theFilterPanelListsTheBackendFiltersAndATappedOneIsUndone() {
        val activity = editor()
        activity.onServiceClicked(SnapService.ALL.copy(service = "filters"))
        val menu = activity.binding.editorMenu.menuFilter
        val tabs = activity.viewModel.editorState.value.filterTabs
        val categories = menu.requireViewById<TabLayout>(R.id.category_tab)
        // One category tab per backend category, from the editor state.
        waitFor { categories.tabCount == tabs.filterNot { it.isDividerItem() }.map { it.category }.distinct().size }
        val list = menu.requireViewById<RecyclerView>(R.id.rv_filter)
        layOut(activity.window.decorView, 1080, 1920)
        waitFor { list.childCount > 0 }

        list.getChildAt(0).performClick()
        waitFor { activity.viewModel.editorState.value.filterState?.filterItem == tabs[0] }
        val none = menu.requireViewById<LinearLayout>(R.id.none_button)
        assertFalse(none.isSelected)

        // Undo takes the filter off the photo and the panel back to none.
        activity.requireViewById<View>(R.id.btn_undo).performClick()
        waitFor { none.isSelected }
        assertEquals(null, activity.viewModel.editorState.value.filterState)
    }

    @Test
    fun theBackendFiltersAreStoredInRoomAndShownFromThereWhenTheBackendIsDown() {
        val activity = editor()
        val tabs = activity.viewModel.editorState.value.filterTabs
        val dao = GlobalContext.get().get<IxveLioDatabase>().getLutItemDao()
        waitFor { runBlocking { dao.getAll() }.sortedBy { it.id } == tabs.filterNot { it.isDividerItem() }.sortedBy { it.id } }

        // A chosen filter changes the photo's pixels (the white background at (2, 2)).
        activity.viewModel.applyFilter(tabs[1], 100f)
        val rendered = runBlocking { activity.viewModel.resolveBackgroundUri() }!!
        val pixel = BitmapFactory.decodeFile(rendered.path).getPixel(2, 2)
        assertNotEquals(BitmapFactory.decodeFile(photo(context).path).getPixel(2, 2), pixel)

        // Without the backend the next editor lists the stored filters, and shows no error.
        BackendServer.stop()
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val next = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        waitFor { next.viewModel.editorState.value.filterTabs == tabs }
        assertFalse(next.viewModel.lutLoaded)
    }

    @Test
    fun draggingTheBottomBarShowsTheFilterAtThatStrengthOnTheCanvas() {
        val activity = editor()
        val tabs = activity.viewModel.editorState.value.filterTabs
        activity.viewModel.applyFilter(tabs[1], 100f)
        waitFor { activity.viewModel.editorState.value.filterState?.filterItem == tabs[1] }
        val canvas = activity.binding.editorCanvas
        assertEquals(View.VISIBLE, canvas.binding.imOrigin.visibility)

        // At strength 0 the canvas shows the photo as it was, in place of the original's view; the
        // applied filter keeps its strength until the bar is released.
        activity.binding.bottomBar.value = 0f
        waitFor { activity.filterPreset.previewUri != null }
        assertEquals(View.GONE, canvas.binding.imOrigin.visibility)
        val preview = BitmapFactory.decodeFile(activity.filterPreset.previewUri!!.path)
        assertEquals(BitmapFactory.decodeFile(photo(context).path).getPixel(2, 2), preview.getPixel(2, 2))
        assertEquals(100f, activity.viewModel.editorState.value.filterState!!.filterValue)
    }

    /**
     * Home's stickers card opens the editor on the picked photo; its sticker panel lists the backend's
     * packs and opens on the first, a tapped tab moves the pager to its pack, and a tapped sticker is
     * drawn in the middle of the photo, as an undoable step, and saved.
     */
    @Test
    fun theStickerPanelListsTheBackendsPacksAndATappedStickerLandsOnThePhotoAndTheSavedImage() {
        val started = pickFromHome(context, "stickers", photo(context)).first!!
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, started).setup().get()
        val before = activity.viewModel.editorState.value.editingUri
        // The shipped config enables the assistant, so its tab is in the row.
        val stickersTab = app.editor.EditorTab.entries.indexOf(app.editor.EditorTab.STICKERS)
        activity.binding.tabLayout.getTabAt(stickersTab)!!.select()
        val menu = activity.binding.editorMenu.menuSticker
        val pager = menu.requireViewById<ViewPager2>(R.id.sticker_viewpager)
        // The recent tab and the backend's three packs.
        waitFor { pager.adapter?.itemCount == 4 && menu.visibility == View.VISIBLE }
        val tabs = (activity.viewModel.stickersState.value as StickersLoaded).tabs
        val decor = activity.window.decorView
        // The pager at rest on the pack's page, its stickers loaded; frames run as on a device.
        val page = { index: Int ->
            var grid: RecyclerView? = null
            waitFor {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                grid = activity.supportFragmentManager.fragments.filterIsInstance<ixvelio.app.remove.screen.editor.stickers.pager.StickerPageFragment>()
                    .firstOrNull { it.items == tabs[index].stickers }?.binding?.stickerRecyclerView
                pager.currentItem == index && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && (grid?.childCount ?: 0) > 0 && (0 until grid!!.childCount).all {
                    (grid!!.getChildAt(it) as ixvelio.app.remove.screen.editor.stickers.pager.StickerItemView).binding.image.drawable is android.graphics.drawable.BitmapDrawable
                }
            }
            grid!!
        }
        page(1)
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, java.io.File("target/sticker-panel.png").outputStream())
        menu.requireViewById<RecyclerView>(R.id.rv_tab).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val pack = tabs[2].stickers
        page(2).getChildAt(0).performClick()

        waitFor { activity.viewModel.editorState.value.editingUri != before }
        assertEquals("stickers", activity.viewModel.editorState.value.selectedService)
        assertTrue(activity.viewModel.getTopAppBarState().value.canUndo)
        // The 40x30 photo keeps its size; the sticker's middle covers the photo's middle, over the red block.
        val colour = java.net.URL(pack[0].url).openStream().use { BitmapFactory.decodeStream(it) }.getPixel(128, 128)
        val close = { pixel: Int -> listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(pixel) - it(colour)) < 24 } }
        val result = decode(activity.viewModel.editorState.value.editingUri)
        assertEquals(40 to 30, result.width to result.height)
        assertTrue(close(result.getPixel(20, 15)))
        assertTrue(Color.green(result.getPixel(2, 2)) > 200)
        activity.requireViewById<View>(R.id.save_available).performClick()
        waitFor { activity.viewModel.saveState.value.saved }
        assertTrue(close(decode(activity.viewModel.saveState.value.result!!.nonWatermarkUri).getPixel(20, 15)))
    }

    @Test
    fun thePortraitRowShowsThePortraitToolsOfTheConfig() {
        val activity = editor()
        val menu = activity.binding.editorMenu
        val portrait = menu.requireViewById<RecyclerView>(R.id.portrait_tools)
        // The shipped config's portrait tools (anime, restyle, AI hair, AI skin) and its six editor tools.
        waitFor { portrait.adapter?.itemCount == 4 }
        assertEquals(6, menu.requireViewById<RecyclerView>(R.id.all_tools).adapter!!.itemCount)
    }

    @Test
    fun theAdjustPanelFollowsAnAppliedAdjustmentAndItsUndo() {
        val activity = editor()
        val panel = activity.binding.editorMenu.menuAdjust
        val initial = panel.adjustState.values["brightness"]
        activity.viewModel.applyAdjust(AdjustState("brightness", mapOf("brightness" to 40f)))
        waitFor { panel.adjustState.values["brightness"] == 40f }

        activity.requireViewById<View>(R.id.btn_undo).performClick()
        waitFor { panel.adjustState.values["brightness"] == initial }
        assertEquals(null, activity.viewModel.editorState.value.adjustState)
    }

    /** A photo picked inside the editor reaches its tool through app.editor.PickerSelectionCollector. */
    @Test
    fun aPhotoPickedForRemoveObjectsOpensThatToolForAResult() {
        val activity = editor()
        activity.viewModel.editorState.update { it.copy(selectedService = "remove_object") }
        // The image picker's result, as the editor's picker launcher hands it back.
        EditorResultCallback(activity, 1)
            .onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().putExtra("uri", Uri.fromFile(photo(context)))))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("ixvelio.app.remove.screen.removeobj.RemoveObjectActivity", started.component!!.className)
        // After a success the picker is back to idle, ready for the next pick.
        waitFor { activity.viewModel.getDelegateState().value == PickupImageState.Idle }
    }

    /** A 300 x 200 JPEG photo of a cream sign on a blue backdrop, with [draw] drawn on it, opened in the editor from home's [service] tile. */
    private fun signFromHome(service: String, draw: android.graphics.Canvas.() -> Unit): MainEditorActivity {
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        android.graphics.Canvas(bitmap).apply {
            drawColor(Color.rgb(90, 130, 170))
            drawRect(30f, 50f, 270f, 150f, android.graphics.Paint().apply { color = Color.rgb(245, 235, 200) })
            draw()
        }
        val file = java.io.File(context.cacheDir, "sign.jpg").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, pickFromHome(context, service, file).first!!).setup().get()
        waitFor { activity.viewModel.editorState.value.filterTabs.isNotEmpty() }
        return activity
    }

    /** The dark pixels of the image (letters, a wire). */
    private fun dark(uri: Uri) = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }.let { b ->
        (0 until b.height).sumOf { y -> (0 until b.width).count { x -> b.getPixel(x, y).let { Color.red(it) * 3 + Color.green(it) * 6 + Color.blue(it) } < 1000 } }
    }

    /** Remove text from home's tile: the editor scans the photo on the backend, and the erase button erases what it found. */
    @Test
    fun removeTextScansThePhotoAndTheEraseButtonErasesTheText() {
        online()
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply { textSize = 40f; isFakeBoldText = true }
        val activity = signFromHome("remove_text") { drawText("SALE 50%", 55f, 115f, paint) }
        val server = BackendServer.start()
        val before = activity.viewModel.editorState.value.editingUri
        // The letters on the sign are what the backend takes for text.
        waitFor { activity.viewModel.removeTextWireState.value.textScan is Scanned }
        assertEquals(TextScanStatus.SUGGESTION_FOUND, activity.viewModel.scanStatus.value)
        assertTrue(server.log.contains("POST /api/v1/text/detect 200"))

        waitFor { activity.binding.undoButton.visibility == View.VISIBLE }
        activity.binding.undoButton.performClick()
        waitFor { activity.viewModel.removeTextWireState.value.textScan == RemovedState.INSTANCE }
        waitFor { activity.binding.undoButton.visibility == View.GONE }
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))
        // The erased photo is the new editing image and a history step.
        val after = activity.viewModel.editorState.value.editingUri
        assertTrue(after != before)
        assertTrue(activity.viewModel.getTopAppBarState().value.canUndo)
        val result = BitmapFactory.decodeFile(after.path)
        assertEquals(300 to 200, result.width to result.height)
        // The letters are filled from the sign around them: no dark pixel is left.
        assertTrue(dark(before) > 1000)
        assertEquals(0, dark(after))
        java.io.File("target/remove-text-result.png").outputStream().use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** An unpaid user past the day's editor limit (five saves, three shipped): remove text from home gets the daily limit. */
    @Test
    fun pastTheDailyLimitRemoveTextFromHomeGetsTheDailyLimitDialog() {
        app.coroutines.AppBridge.storeSaveCounter(ixvelio.app.remove.data.SaveCounter(System.currentTimeMillis(), 5, 0))
        val activity = signFromHome("remove_text") {}
        waitFor { activity.supportFragmentManager.fragments.any { it is app.popup.DailyLimitDialog && it.view?.isLaidOut == true } }
        val dialog = activity.supportFragmentManager.fragments.first { it is app.popup.DailyLimitDialog } as androidx.fragment.app.DialogFragment
        val view = dialog.requireDialog().window!!.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
        java.io.File("target/editor-daily-limit.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Remove wires: the tool scans the photo on the backend, which finds text in it but no wires;
     * app.editor.TopMessageUpdater shows that above the photo.
     */
    @Test
    fun removeWiresScansThePhotoOnTheBackend() {
        val activity = editor()
        val message = activity.requireViewById<TextView>(R.id.top_message)
        assertEquals(View.GONE, message.visibility)
        online()
        activity.onServiceClicked(SnapService.ALL.copy(service = "remove_wire"))
        waitFor { activity.viewModel.filterState.value == WireDetectionState.NO_WIRE_DETECTED }
        assertEquals(EmptyState.INSTANCE, activity.viewModel.removeTextWireState.value.wireScan)
        assertTrue(BackendServer.start().log.contains("POST /api/v1/text/detect 200"))
        waitFor { message.visibility == View.VISIBLE }
        assertEquals("No wires detected", message.text.toString())
    }

    /** Remove wires from home's tile on a photo with a wire across the sky: the scan finds it and the erase button erases it. */
    @Test
    fun removeWiresFromHomeFindsTheWireAndTheEraseButtonErasesIt() {
        online()
        val activity = signFromHome("remove_wire") { drawLine(0f, 20f, 300f, 40f, android.graphics.Paint().apply { strokeWidth = 3f }) }
        val before = activity.viewModel.editorState.value.editingUri
        waitFor { activity.viewModel.filterState.value == WireDetectionState.SUGGESTION_FOUND }
        assertTrue(activity.viewModel.removeTextWireState.value.wireScan is Scanned)
        waitFor { activity.binding.undoButton.visibility == View.VISIBLE }
        activity.binding.undoButton.performClick()
        waitFor { activity.viewModel.removeTextWireState.value.wireScan == RemovedState.INSTANCE }
        val after = activity.viewModel.editorState.value.editingUri
        assertTrue(dark(before) > 500)
        assertEquals(0, dark(after))
        java.io.File("target/remove-wire-result.png").outputStream().use { BitmapFactory.decodeFile(after.path).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The assistant tab has the photo analysed on the backend; the streamed tool groups (the red block
     * cut out, the details enhanced) each name an enabled tool of the shipped config.
     */
    @Test
    fun theAssistantTabAnalysesThePhotoAndListsItsToolGroups() {
        val activity = editor()
        activity.onServiceClicked(SnapService.ALL.copy(service = "assistant"))
        waitFor { activity.viewModel.toolGroupFlow.value.toolGroups?.size == 2 && !activity.viewModel.toolGroupFlow.value.isAnalyzingImage }
        val state = activity.viewModel.toolGroupFlow.value
        assertTrue(BackendServer.start().log.contains("POST /api/v1/assistant/analyze 200"))
        val enhance = state.toolGroups!!.indexOfFirst { it.description == "Enhance the details" }
        assertEquals("enhance_image", state.toolGroups!![enhance].tools.single().tool.id)
        assertEquals("remove_background", state.toolGroups!!.single { it.description == "Cut out the subject" }.tools.single().tool.id)
        assertFalse(state.isAnalyzingImageError)

        // The panel lists each group as a card; the tapped card becomes the selected group, outlined.
        val list = activity.binding.editorMenu.menuAssistant.requireViewById<RecyclerView>(R.id.suggestion_list)
        layOut(activity.window.decorView, 1080, 1920)
        waitFor { list.childCount == 2 }
        val card = list.getChildAt(enhance) as SuggestionToolItemView
        // A one-tool card has the group's description under the tool's name.
        assertEquals("Enhance the details", card.requireViewById<TextView>(R.id.des).text.toString())
        card.performClick()
        waitFor { activity.viewModel.toolGroupFlow.value.selectedToolGroup == state.toolGroups!![enhance] }
        layOut(activity.window.decorView, 1080, 1920)
        waitFor { card.itemSelected && card.requireViewById<View>(R.id.gradient_border).visibility == View.VISIBLE }
    }

    /**
     * A tapped suggestion runs its tool: the group's enhance goes through ProcessorFactory's
     * EnhanceImageTask to the backend, and its larger result becomes the editing photo.
     */
    @Test
    fun aTappedSuggestionRunsItsToolThroughTheProcessorFactory() {
        val activity = editor()
        val before = activity.viewModel.editorState.value.editingUri
        activity.onServiceClicked(SnapService.ALL.copy(service = "assistant"))
        waitFor { activity.viewModel.toolGroupFlow.value.toolGroups?.size == 2 }
        val group = activity.viewModel.toolGroupFlow.value.toolGroups!!.single { it.description == "Enhance the details" }
        activity.viewModel.selectToolGroup(group)
        waitFor { activity.viewModel.editorState.value.editingUri != before }
        val result = BitmapFactory.decodeFile(activity.viewModel.editorState.value.editingUri.path)
        // The backend's 2x zoom, doubled again on the device for a small photo.
        assertEquals(160 to 120, result.width to result.height)
        // The photo is a history step.
        assertTrue(activity.viewModel.getTopAppBarState().value.canUndo)
        // The applied suggestion's command reaches the screen (app.editor.SelectionStateCollector).
        val message = activity.requireViewById<TextView>(R.id.top_message)
        waitFor { message.visibility == View.VISIBLE }
        assertEquals("Suggestion applied", message.text.toString())
    }

    /** The adjust panel shows the view model's adjust items; new items replace the row. */
    @Test
    fun theAdjustPanelShowsTheViewModelsAdjustItems() {
        val activity = editor()
        val menu = activity.binding.editorMenu.menuAdjust
        waitFor { menu.menuController.items === activity.viewModel.adjustUiState.value }
        val items = AdjustMenuController.defaultItems().take(2)
        activity.viewModel.adjustUiState.value = items
        waitFor { menu.menuController.items == items }
        assertEquals(items[0], menu.menuController.selectedItem)
    }

    /** A template whose photo needs a cut-out goes through background removal and is applied on its result. */
    @Test
    fun aTemplateNeedingACutOutOpensBackgroundRemovalAndIsAppliedOnItsResult() {
        val activity = editor()
        val main = Concept("main", image = Image("old.png", width = 10f, height = 10f), position = Position(), isReplaceable = true)
        val template = Template("t1", concepts = listOf(main, Concept("bg", position = Position())))
        activity.onTemplateSelected(template)
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).peekNextStartedActivityForResult() != null
        }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(DetectAndRemoveBackgroundActivity::class.java.name, started.component!!.className)
        // The photo goes as a JPEG copy of the editing image.
        assertEquals(40, BitmapFactory.decodeFile(started.data!!.path).width)
        assertFalse(activity.viewModel.getTopAppBarState().value.canUndo)

        val uri = started.data!!
        val box = Rect(0, 0, 40, 30)
        val cutOut = RemovedImageData(uri, uri, uri, uri, uri, box, box, "", uri)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("data", cutOut))
        // The template now has its cut-out: it is applied as a history step.
        waitFor { activity.viewModel.getTopAppBarState().value.canUndo }
        assertEquals("remove_background", activity.viewModel.editorState.value.selectedService)
        assertEquals(listOf(cutOut), activity.viewModel.removedImages)
    }

    /** The text input opened from the editor sets the stroke and shadow colours from their rows. */
    @Test
    fun theTextInputsStrokeAndShadowRowsSetTheirColours() {
        val editor = editor()
        MainEditorActivity.openTextInput(editor, "Hi", EditorTextStyle(), 2)
        val intent = shadowOf(editor).nextStartedActivityForResult.intent
        val input = Robolectric.buildActivity(EditorTextInputActivity::class.java, intent).setup().get()
        val palette = AddTextViewModel.paletteColors
        val styleTabs = input.binding.textStyleTabLayout
        val stroke = input.binding.rvStrokeColor
        val shadow = input.binding.rvShadowColor
        // Each row: the none item, the picker, then the palette.
        styleTabs.getTabAt(2)!!.select()
        waitFor { layOut(input.window.decorView, 1080, 1920); stroke.childCount > 3 }
        stroke.getChildAt(3).performClick()
        waitFor { input.viewModel.styleState.value.strokeColor == palette[1] }
        styleTabs.getTabAt(1)!!.select()
        waitFor { layOut(input.window.decorView, 1080, 1920); shadow.childCount > 2 }
        shadow.getChildAt(2).performClick()
        waitFor { input.viewModel.styleState.value.shadowColor == palette[0] }
        assertEquals(palette[1], input.viewModel.styleState.value.strokeColor)
        // The none item takes the stroke colour off.
        styleTabs.getTabAt(2)!!.select()
        waitFor { layOut(input.window.decorView, 1080, 1920); stroke.childCount > 3 }
        stroke.getChildAt(0).performClick()
        waitFor { input.viewModel.styleState.value.strokeColor == null }
    }

    /** A text typed in the text input lands on the editor's canvas and, at save, on the saved image where it sits. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    fun anAddedTextIsDrawnOnTheSavedImage() {
        // A dark 200x150 photo; the text comes in white, the text input's default colour.
        val photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 20, 60)) }
        val file = java.io.File(context.cacheDir, "dark_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val editor = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        layOut(editor.window.decorView, 360, 640)
        val canvas = editor.binding.editorCanvas
        waitFor { canvas.imageSize == Pair(200, 150) }
        layOut(editor.window.decorView, 360, 640)

        editor.onServiceClicked(SnapService.ALL.copy(service = "add_text"))
        editor.binding.editorMenu.menuText.requireViewById<View>(R.id.add).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult.intent
        val input = Robolectric.buildActivity(EditorTextInputActivity::class.java, started).setup().get()
        input.binding.edtText.setText("HELLO")
        input.binding.btnDone.performClick()
        waitFor { shadowOf(input).resultCode == Activity.RESULT_OK }
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(input).resultIntent)
        // The text is a layer of the canvas, kept in the editor state.
        val graphics = canvas.binding.graphicView.graphicContainer
        assertEquals(1, graphics.childCount)
        waitFor { editor.viewModel.editorState.value.stickerState?.ids == listOf(graphics.getChildAt(0).id) }
        layOut(editor.window.decorView, 360, 640)
        // On screen the text is over the middle of the photo, and the text menu's labels each read on one line.
        fun centre(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }.let { listOf(it[0] + view.width / 2, it[1] + view.height / 2) }
        assertEquals(centre(canvas.binding.graphicView.imageView), centre(graphics.getChildAt(0).requireViewById(R.id.imageContainer)))
        val shot = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).also { editor.window.decorView.draw(android.graphics.Canvas(it)) }
        java.io.File("target/main-editor-text.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val labels = editor.binding.editorMenu.menuText
        assertTrue((0 until labels.childCount).all { (labels.getChildAt(it) as TextView).lineCount == 1 })

        editor.requireViewById<View>(R.id.save_available).performClick()
        waitFor { editor.viewModel.saveState.value.saved }
        val saved = decode(editor.viewModel.saveState.value.result!!.nonWatermarkUri)
        assertEquals(200, saved.width)
        // The text sits in the middle: light pixels there, the photo's dark colour in the corner.
        val light = (70 until 130).sumOf { x -> (60 until 90).count { y -> Color.red(saved.getPixel(x, y)) > 150 } }
        assertTrue("light pixels in the middle: $light", light > 20)
        assertTrue(Color.red(saved.getPixel(5, 5)) < 60)
    }

    /** The text menu's edit opens the text input on the selected text; duplicate copies it into a second layer, delete takes the selected one off. */
    @Test
    fun theTextMenuEditsDuplicatesAndDeletesTheSelectedText() {
        val editor = editor()
        editor.onServiceClicked(SnapService.ALL.copy(service = "add_text"))
        val menu = editor.binding.editorMenu.menuText
        menu.requireViewById<View>(R.id.add).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult.intent
        val input = Robolectric.buildActivity(EditorTextInputActivity::class.java, started).setup().get()
        input.binding.edtText.setText("HELLO")
        input.binding.btnDone.performClick()
        waitFor { shadowOf(input).resultCode == Activity.RESULT_OK }
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(input).resultIntent)
        val graphics = editor.binding.editorCanvas.binding.graphicView.graphicContainer
        val original = graphics.getChildAt(0).id

        menu.requireViewById<View>(R.id.edit).performClick()
        assertEquals("HELLO", shadowOf(editor).nextStartedActivityForResult.intent.getStringExtra("text_value"))
        menu.requireViewById<View>(R.id.duplicate).performClick()
        assertEquals(2, graphics.childCount)
        val copy = graphics.getChildAt(1) as sticker.TextOverlayView
        assertEquals("HELLO", copy.getText())
        menu.requireViewById<View>(R.id.delete).performClick()
        assertEquals(listOf(original), (0 until graphics.childCount).map { graphics.getChildAt(it).id })
        waitFor { editor.viewModel.editorState.value.stickerState?.ids == listOf(original) }
        // Nothing is selected after the delete, so edit opens nothing.
        menu.requireViewById<View>(R.id.edit).performClick()
        assertEquals(null, shadowOf(editor).nextStartedActivityForResult)
    }

    /** The scans and the erase need the device online. */
    private fun online() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }
}
