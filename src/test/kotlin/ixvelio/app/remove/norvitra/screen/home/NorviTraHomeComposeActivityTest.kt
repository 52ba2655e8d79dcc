/*
 * Drives the passport flow across several activities: the Compose home, the image picker, the
 * cut-out, the preview and the editor. It also makes two narrower checks, a cancelled pick and the
 * preview's transforms. Every activity is built through open(), which records its controller so
 * close() can tear them all down, newest first, after each test. Compose has no view ids to click,
 * so clickables() finds the Compose root, forces a layout and collects the nodes that have an
 * OnClick action, along with their nested texts. Moves between screens are replayed by taking
 * intents from the shadow's started queues and returning results with receiveResult.
 */
package ixvelio.app.remove.norvitra.screen.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.aitools.firstTile
import app.aitools.insertPhoto
import app.aitools.waitFor
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.templates.imagepicker.PickerScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorviTraHomeComposeActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The controllers of every activity opened, in the order they were opened.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun close() = PickerScreen.close(*controllers.reversed().toTypedArray())

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /**
     * Depth-first search for the first view that implements ViewRootForTest, which is how the
     * Compose root is reached from decorView. It returns null if there is none.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Collects the Text values of a node and all its descendants, parent first, so a clickable row
     * yields every label inside it.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** The home's Compose screen after a frame and a layout: its clickable nodes with the texts inside each. */
    private fun clickables(home: Activity): List<Pair<SemanticsNode, List<String>>> {
        // Advancing the looper 100 ms lets pending recomposition run before layout is forced, so
        // the semantics tree is current.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class) root(home.window.decorView)!!.measureAndLayoutForTest()
        val out = mutableListOf<SemanticsNode>()
        // The walk uses the unmerged tree, so each nested clickable appears as its own node.
        fun walk(node: SemanticsNode) { if (node.config.getOrNull(SemanticsActions.OnClick) != null) out += node; node.children.forEach { walk(it) } }
        walk(root(home.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out.map { it to texts(it) }
    }

    private fun tap(home: Activity, text: String) {
        var node: SemanticsNode? = null
        // Polls until some clickable holds the text, then runs its OnClick action as a tap would.
        waitFor { node = clickables(home).firstOrNull { text in it.second }?.first; node != null }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The next screen [from] started of type [type] (the started queue also holds the ones for a result). */
    private fun started(from: Activity, type: Class<*>): Intent {
        var found: Intent? = null
        // nextStartedActivity takes one intent each call until it returns null, and intents for
        // other activities are dropped. found is kept across rounds so an intent already taken
        // can't be lost.
        waitFor { found = found ?: generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; found != null }
        return found!!
    }

    private fun screenshot(activity: Activity, name: String) {
        // The 300 ms idle lets pending frames settle before the view is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        File("target/$name.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun theHomesTemplateListPicksAPhotoThatIsCutOutPreviewedAndSavedInTheEditor() {
        BackendServer.start()
        // A white photo with a dark subject of 100 x 200, put into MediaStore for the picker.
        val photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        // The subject covers x 100 to 200 and y 100 to 300 of the 300 x 400 white photo.
        Canvas(photo).apply { drawColor(Color.WHITE); drawRect(100f, 100f, 200f, 300f, android.graphics.Paint().apply { color = Color.rgb(40, 30, 20) }) }
        val file = File(context.cacheDir, "passport-person.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val picked = insertPhoto(context, file)

        // Home, its create-new button, then the backend's country templates; the US passport is tapped.
        val home = open(NorviTraHomeComposeActivity::class.java, null)
        screenshot(home, "passport-home")
        tap(home, context.getString(R.string.create_new_one))
        // Four clickables with exactly two texts each are taken as the loaded country templates.
        waitFor { clickables(home).count { it.second.size == 2 } == 4 }
        screenshot(home, "passport-templates")
        tap(home, "US Passport")
        // The home's US template is what the later intents must carry.
        val us = home.homeViewModel.templates.value.first { it.country == "US" }

        // The picker's tile hands the photo back, which goes to the cut-out with the template.
        val pick = shadowOf(home).nextStartedActivityForResult.intent
        val picker = open(ImagePickerActivity::class.java, pick)
        firstTile(picker)!!.performClick()
        waitFor { picker.isFinishing }
        shadowOf(home).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // Once the pick returns, the home starts the cut-out for a result, with the picked Uri as
        // data and the template as an extra.
        val toCutOut = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(picked, toCutOut.data)
        assertEquals(us, toCutOut.getParcelableExtra<PassportTemplate>("template"))
        val cutOut = open(NorviTraRemoveBackgroundActivity::class.java, toCutOut)
        waitFor { cutOut.isFinishing }
        shadowOf(home).receiveResult(toCutOut, shadowOf(cutOut).resultCode, shadowOf(cutOut).resultIntent)

        // The preview shows the cut-out; turned a quarter, it goes on to the editor.
        val preview = open(NorviTraEditorPreviewActivity::class.java, started(home, NorviTraEditorPreviewActivity::class.java))
        waitFor { preview.viewModel.resultFlow.value != null }
        val shown = preview.viewModel.resultFlow.value!!
        // The cut-out is reframed by the backend's face edges: the figure centred across it, with room above it.
        val figure = (0 until shown.width).filter { Color.alpha(shown.getPixel(it, shown.height / 2)) > 128 }
        // Centred means first + last + 1 is within 2 of the width. For example, a 300 wide image
        // with figure columns 100 to 199 gives 100 + 199 + 1 = 300. The centre pixel a twentieth
        // of the way down must be fully transparent, which leaves room above the figure.
        assertTrue(Math.abs(figure.first() + figure.last() + 1 - shown.width) <= 2 && Color.alpha(shown.getPixel(shown.width / 2, shown.height / 20)) == 0)
        preview.binding.rotateButton.performClick()
        // A quarter turn swaps the dimensions, so the new width equals the old height.
        waitFor { preview.viewModel.resultFlow.value?.width == shown.height }
        screenshot(preview, "passport-preview")
        preview.binding.nextButton.performClick()
        val toEditor = started(preview, NorviTraEditorActivity::class.java)
        assertEquals(us, toEditor.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE"))
        // The editor's input file is the turned image, so its width is the height from before the
        // turn.
        assertEquals(shown.height, BitmapFactory.decodeFile(toEditor.data!!.path).width)

        // The editor lists the backend's backdrops and saves the photo at the free size.
        val editor = open(NorviTraEditorActivity::class.java, toEditor)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); editor.binding.backdropRecycler.adapter?.itemCount == 4 }
        screenshot(editor, "passport-editor")
        editor.binding.doneButton.performClick()
        waitFor { shadowOf(Looper.getMainLooper()).idle(); editor.saveResultDialog != null }
        // The dialog exposes either a file path or a Uri, and the path is tried first.
        val saved = BitmapFactory.decodeFile(editor.saveResultDialog!!.savedPath ?: editor.saveResultDialog!!.savedUri!!.path)
        // An unpaid save is exported at the template's free size.
        assertEquals(us.freeExportWidth, saved.width)
        assertEquals(us.freeExportHeight, saved.height)

        // The save dialog's home returns to the passport home, closing the editor.
        editor.saveResultDialog!!.binding!!.btnHome.performClick()
        // The home button starts the home and finishes the editor in the same click, so no wait is
        // needed.
        assertEquals(NorviTraHomeComposeActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun aCancelledPickOpensNothing() {
        val activity = open(NorviTraHomeComposeActivity::class.java, null)
        // onTemplateSelected is called by hand instead of through a Compose tap, and it starts the
        // picker for a result.
        activity.onTemplateSelected(PassportTemplate(width = 35f, height = 45f))
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result with no data must start nothing more.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun thePreviewTurnsFlipsAndAutoLightsTheCutOut() {
        val home = open(NorviTraHomeComposeActivity::class.java, null)
        home.onTemplateSelected(PassportTemplate(country = "US", documentType = "Passport", width = 35f, height = 45f, unit = "mm", dpi = 600))
        // A 40 x 60 cut-out: dull grey on the left, lighter grey on the right.
        val cut = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply {
            // The left half (x < 20) is rgb 60 and the right half is rgb 120.
            for (x in 0 until 40) for (y in 0 until 60) setPixel(x, y, if (x < 20) Color.rgb(60, 60, 60) else Color.rgb(120, 120, 120))
        }
        val file = File(context.cacheDir, "preview-cutout.png").apply { outputStream().use { cut.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // openRemoveBackground starts the cut-out for a result, and the test answers it with
        // RESULT_OK and the same file, so no cut-out activity runs.
        home.openRemoveBackground(Uri.fromFile(file))
        val toCutOut = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home).receiveResult(toCutOut, Activity.RESULT_OK, Intent().putExtra("data", NorviTraRemovedImageData(Uri.fromFile(file))))

        val preview = open(NorviTraEditorPreviewActivity::class.java, started(home, NorviTraEditorPreviewActivity::class.java))
        // The crop frame's dimensionRatio is the template's width and height written as floats,
        // 35.0:45.0.
        assertEquals("35.0:45.0", (preview.binding.cropContainer.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio)
        // Each read idles the main looper first, so pending image updates are delivered.
        val shown = { shadowOf(Looper.getMainLooper()).idle(); preview.viewModel.resultFlow.value }
        waitFor { shown() != null }
        assertEquals(40, shown()!!.width)

        // A quarter turn: 60 wide, 40 high, the light half now at the bottom.
        preview.binding.rotateButton.performClick()
        waitFor { shown()?.width == 60 }
        assertEquals(40, shown()!!.height)
        // After one quarter turn the image is 60 x 40. Pixel (30, 35) lies in the lower half,
        // which holds the light grey.
        assertEquals(Color.rgb(120, 120, 120), shown()!!.getPixel(30, 35))

        // Half a turn puts the light half on the left; a flip then mirrors it back to the right.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the button's double-tap guard
        preview.binding.rotateButton.performClick()
        waitFor { shown()?.width == 40 }
        // After a half turn the image is 40 x 60 again. Column 30 now holds original column 9,
        // which is dark.
        assertEquals(Color.rgb(60, 60, 60), shown()!!.getPixel(30, 10))
        preview.binding.flipButton.performClick()
        // The flip reads column 30 from column 9, which after the half turn holds original column
        // 30, the light grey.
        waitFor { shown()?.getPixel(30, 10) == Color.rgb(120, 120, 120) }

        // Auto light stretches the greys to black and white at the slider's 100%.
        preview.binding.lightSwitch.isChecked = true
        // With auto light on, the light grey becomes white and the dark grey at x 5 becomes black.
        waitFor { shown()?.getPixel(30, 10) == Color.WHITE }
        assertEquals(Color.BLACK, shown()!!.getPixel(5, 10))
        preview.binding.lightSwitch.isChecked = false
        // Turning the switch off brings back the unlit pixel.
        waitFor { shown()?.getPixel(30, 10) == Color.rgb(120, 120, 120) }
    }
}
