/*
 * Robolectric tests of MainEditorActivity on the photo helper's image. They cover opening from the
 * picker, the canvas, handing an applied template to LayerEditorActivity, undo and redo from the
 * top bar, plain and template saves, the pro popup for a premium filter, the daily-limit dialog
 * and the intensity bar. Each test builds the activity through editor(), which waits for the
 * filter tabs so the view model has loaded. Many steps set editorState directly with update
 * instead of tapping, then check the views, the started intents or the file behind saveState's
 * result.
 */
package ixvelio.app.remove.screen.editor

import org.junit.Before
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.core.view.children
import editor.menu.ImageLayerView
import editor.menu.TextLayerView
import ixvelio.app.remove.melvovan.data.template.Text
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlinx.coroutines.runBlocking
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aitools.photo
import app.aitools.idleUntil
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.dialog.binding.SnapService
import app.popup.DailyLimitDialog
import app.popup.ProPresetPopupDialog
import app.editor.FilterState
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.picker.ImagePickerDelegate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItemFactory.isDividerItem
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainEditorActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The editor's canvas needs OpenGL ES 2.0. */
    @Before
    fun glEs() = supportGlEs2()

    /**
     * Runs once per test, because JUnit 4 creates a new instance for each; stopServer stops it
     * afterwards.
     */
    init {
        BackendServer.start()
    }

    @After
    fun stopServer() = BackendServer.stop()

    /** Home's editor card → picker → the picked photo's tile: the intent the picker starts. */
    private fun pickForEditor(): Intent {
        // first is the intent the picker starts; null means the pick opened nothing.
        val started = pickFromHome(context, "editor_preview", photo(context)).first
        assertNotNull(started)
        return started!!
    }

    private fun editor(intent: Intent): MainEditorActivity {
        val activity = Robolectric.buildActivity(MainEditorActivity::class.java, intent).setup().get()
        // Filter tabs loading signals that the view model is ready; several tests read or copy
        // them.
        waitFor { activity.viewModel.editorState.value.filterTabs.isNotEmpty() }
        return activity
    }

    private fun decode(uri: Uri) = File(uri.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    @Test
    fun aPhotoFromThePickerOpensTheEditorOnIt() {
        val intent = pickForEditor()
        assertEquals(MainEditorActivity::class.java.name, intent.component!!.className)
        val activity = editor(intent)
        // The editor edits the very Uri that the picker passed.
        assertEquals(intent.getParcelableExtra<Uri>("uri"), activity.viewModel.editorState.value.editingUri)
        // Undo starts disabled, with no edits in the history.
        assertFalse(activity.binding.topAppBar.requireViewById<View>(R.id.btn_undo).isEnabled)
    }

    @Test
    fun theCanvasShowsThePickedPhoto() {
        val intent = pickForEditor()
        val uri = intent.getParcelableExtra<Uri>("uri")
        val canvas = editor(intent).binding.editorCanvas
        // The photo is the canvas's original and its preview: the 40x30 photo's size fits the canvas.
        assertEquals(uri, canvas.originalUri)
        // The canvas learns the image size asynchronously.
        waitFor { canvas.imageSize == Pair(40, 30) }
        waitFor { canvas.binding.imOrigin.drawable != null }
        assertEquals(View.VISIBLE, canvas.binding.imOrigin.visibility)
    }

    @Test
    fun theAppliedTemplateOpensInTheLayerEditorUnderTheKeyItReads() {
        val activity = editor(Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context))))
        val template = Template(id = "t1")
        // The template is set in state directly instead of going through the template flow.
        activity.viewModel.editorState.update { it.copy(currentAppliedTemplate = template) }
        activity.openLayerEditor()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LayerEditorActivity::class.java.name, started.component!!.className)
        // The template travels as a Parcelable under "ARG_TEMPLATE" and must equal the one
        // applied.
        assertEquals(template, started.getParcelableExtra<Template>("ARG_TEMPLATE"))
    }

    @Test
    fun undoAndRedoFromTheTopBarRestoreTheEdits() {
        val file = photo(context)
        val activity = editor(Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(file)))
        val viewModel = activity.viewModel
        val adjust = AdjustState("brightness", mapOf("brightness" to 40f))
        viewModel.applyAdjust(adjust)
        val undo = activity.requireViewById<View>(R.id.btn_undo)
        val redo = activity.requireViewById<View>(R.id.btn_redo)
        // Button states follow the view model asynchronously, hence these waits, while the state
        // checks right after each click are direct.
        waitFor { undo.isEnabled }

        undo.performClick()
        assertEquals(null, viewModel.editorState.value.adjustState)
        // After one undo the history can only go forward.
        waitFor { redo.isEnabled && !undo.isEnabled }
        // Undo with an empty history does nothing.
        undo.performClick()
        assertEquals(null, viewModel.editorState.value.adjustState)

        redo.performClick()
        assertEquals(adjust, viewModel.editorState.value.adjustState)
        // After the redo nothing is left to redo.
        waitFor { !redo.isEnabled }
        // Redo with nothing undone does nothing either.
        redo.performClick()
        assertEquals(adjust, viewModel.editorState.value.adjustState)
    }

    @Test
    fun saveFromTheTopBarWritesTheAdjustedImage() {
        val file = photo(context)
        val activity = editor(Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(file)))
        val viewModel = activity.viewModel
        viewModel.applyAdjust(AdjustState("brightness", mapOf("brightness" to -40f)))
        activity.requireViewById<View>(R.id.save_available).performClick()
        waitFor { viewModel.saveState.value.saved }
        // 255 − 102 = 153, and the 150..156 window allows 3 either way for rounding.
        val image = decode(viewModel.saveState.value.result!!.nonWatermarkUri)
        // The white 255 drops by 102.
        assertTrue(Color.red(image.getPixel(2, 2)) in 150..156)
        // An unpaid user's editor save counts toward the day's limit.
        assertEquals(1, app.coroutines.AppBridge.readSaveCounter().editorPreview)
        // The saved result's dialog comes through the save-state collector, once.
        waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        // Exactly one fragment: a second would mean the result dialog was shown twice.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun saveOnATemplateWithItsCutOutWritesTheCutOutOnTheTemplate() {
        val photo = Uri.fromFile(photo(context))
        // The subject cut out of the photo, blue, as the remove-background screen gives it back.
        val cut = File(context.cacheDir, "cut.png")
        // A 40x40 solid blue PNG serves as the cut-out.
        val blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        cut.outputStream().use { blue.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cutOut = Uri.fromFile(cut)
        // The template's replaceable concept filled with the cut-out, as the picker hands it on.
        val main = Concept("main", image = Image(cutOut.toString(), width = 500f, height = 500f), position = Position(), isReplaceable = true, wasReplaced = true)
        // The text concept is centred horizontally near the bottom.
        val title = Concept("title", text = Text("Hi", width = 200f), position = Position(center = ixvelio.app.remove.melvovan.data.template.Center(0.5f, 0.9f)))
        val template = Template("t1", concepts = listOf(main, title))
        val bounds = Rect(0, 0, 40, 30)
        // Both rects are the 40x30 photo's bounds; the other Uris are empty.
        val removed = RemovedImageData(photo, Uri.EMPTY, cutOut, cutOut, Uri.EMPTY, bounds, bounds)
        // The template and the removed-image list ride along as parcelable extras with the
        // remove_background service.
        val intent = Intent(context, MainEditorActivity::class.java).putExtra("uri", photo).putExtra("service", "remove_background")
            .putExtra("template", template).putParcelableArrayListExtra("removed_image_data_list", arrayListOf(removed))
        val activity = editor(intent)
        // The template applied as removeBackground leaves it (its openImage compares the service with an
        // encoded constant, which here clears the template again).
        activity.viewModel.editorState.update { it.copy(currentAppliedTemplate = template) }

        // The canvas shows the template: one layer drawn from the cut-out in the template's middle, and its text.
        val canvas = activity.binding.editorCanvas
        val layers = canvas.binding.templatePreview.layerContainerView
        // Layers are created asynchronously: one image layer for main and one text layer for
        // title.
        waitFor { layers.children.filterIsInstance<ImageLayerView>().count() == 1 }
        waitFor { layers.children.filterIsInstance<TextLayerView>().count() == 1 }
        // renderLayers is a suspend call, hence runBlocking; the render must show the cut-out's
        // blue at (500, 500).
        waitFor { runBlocking { layers.renderLayers(template.aspectRatio) }.getPixel(500, 500) == Color.BLUE }
        assertEquals(View.VISIBLE, canvas.binding.templatePreviewContainer.visibility)

        val viewModel = activity.viewModel
        activity.requireViewById<View>(R.id.save_available).performClick()
        waitFor { viewModel.saveState.value.saved }
        val image = decode(viewModel.saveState.value.result!!.nonWatermarkUri)
        // The save renders at 1000 px wide, not at the photo's 40 px, and its centre pixel must be
        // blue.
        assertEquals(1000, image.width)
        assertTrue(Color.blue(image.getPixel(500, 500)) > 200 && Color.red(image.getPixel(500, 500)) < 50)
    }

    @Test
    fun saveOnALockedFilterShowsTheProPopupWhoseSubscribeOpensThePlans() {
        val activity = editor(Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context))))
        // The first filter copied with premium = true makes a locked filter.
        val lut = activity.viewModel.editorState.value.filterTabs.first().copy(premium = true)
        activity.viewModel.editorState.update { it.copy(filterState = FilterState(lut, 1f, null)) }
        activity.requireViewById<View>(R.id.save_available).performClick()
        // The popup is looked up by its tag once its view exists, so that its button can be
        // clicked.
        waitFor { activity.supportFragmentManager.findFragmentByTag("pro_preset_dialog")?.view != null }
        val popup = activity.supportFragmentManager.findFragmentByTag("pro_preset_dialog") as ProPresetPopupDialog
        popup.requireView().requireViewById<View>(R.id.subscribe_button).performClick()
        // The launch of the plan screen is recorded asynchronously.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLimitedServiceShowsTheDailyLimitDialogAndKeepsTheTab() {
        // Remove text is a limited tool of the shipped daily-limit config.
        val activity = editor(Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context))))
        val tabs = activity.binding.tabLayout
        // The selected tab is remembered so the test can show that the dialog leaves it unchanged.
        val before = tabs.selectedTabPosition
        // reachLimit forces the limit branch without using up real saves.
        activity.viewModel.editorState.update { it.copy(reachLimit = true) }
        activity.onServiceClicked(SnapService.ALL.copy(service = "remove_text"))
        waitFor { activity.supportFragmentManager.fragments.any { it is DailyLimitDialog } }
        // The dialog counts the day's editor uses of the shipped config.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DailyLimitDialog>().single()
        waitFor { dialog.view != null }
        assertEquals("Daily limit: 3/3", dialog.requireView().requireViewById<android.widget.TextView>(R.id.des).text.toString())
        assertEquals(before, tabs.selectedTabPosition)
        // While the limit blocks it, no service gets selected.
        assertEquals(null, activity.viewModel.editorState.value.selectedService)

        // Below the limit a tool with a tab opens that tab instead.
        activity.viewModel.editorState.update { it.copy(reachLimit = false) }
        activity.onServiceClicked(SnapService.ALL.copy(service = "adjust"))
        // The adjust menu becoming visible shows that its tab opened.
        waitFor { activity.binding.editorMenu.menuAdjust.visibility == View.VISIBLE }
    }

    @Test
    fun theBottomBarGivesTheAppliedFilterTheIntensityItIsReleasedAt() {
        val activity = editor(Intent(context, MainEditorActivity::class.java).putExtra("uri", Uri.fromFile(photo(context))))
        val viewModel = activity.viewModel
        // Dividers are skipped so that a real filter is applied.
        val lut = viewModel.editorState.value.filterTabs.first { !it.isDividerItem() }
        activity.onServiceClicked(SnapService.ALL.copy(service = "filters"))
        // The filter is applied at 100, so any lower value afterwards must come from the bar.
        viewModel.applyFilter(lut, 100f)
        val bar = activity.binding.bottomBar
        waitFor { bar.visibility == View.VISIBLE }
        // Lays the window out at 1080x1920 so the bar has a real width and height to receive
        // touches.
        layOut(activity.window.decorView, 1080, 1920)
        // A tap at a quarter of the bar moves the thumb there; the release applies that value.
        val x = bar.width / 4f
        val y = bar.height / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // UP 10 ms after DOWN at the same point makes a tap, and the release applies the value.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        // The thumb has moved from 100 to below 50.
        assertTrue(bar.value < 50f)
        // After the release, the filter's intensity must equal the bar's value.
        waitFor { viewModel.editorState.value.filterState?.filterValue == bar.value }
        // The same filter stays applied; only its intensity changed.
        assertEquals(lut, viewModel.editorState.value.filterState?.filterItem)
    }
}
