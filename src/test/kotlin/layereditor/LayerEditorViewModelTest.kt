/*
 * Tests LayerEditorViewModel end to end against BackendServer, with its ImageProcessor and
 * PremiumBillingManager resolved from Koin. Each test loads a Template and adds an image layer
 * from solid-colour PNGs written to the cache directory. It then changes that layer directly or
 * through an editor sub-menu view whose callback feeds updateLayer. Each test checks the layer
 * list, the order in which undo and redo step through the history, and pixels of the bitmap
 * written by exportProject. The last test covers graphic-shape masking and the null answers for
 * shapes that need premium.
 */
package layereditor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.aitools.backendApi
import history.LayerAction
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import layers.copyWith
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Center
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Position
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerEditorViewModelTest {

    /**
     * The Robolectric application supplies the cache directory for the PNG files and the context
     * that the view model and menus are built on.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every test starts BackendServer itself, and this stops it after each one, so no server state
     * carries from one test to the next.
     */
    @After
    fun stopServer() = standin.backend.BackendServer.stop()

    /**
     * Writes a width by height PNG of one colour into the cache directory and returns the file. A
     * name used twice overwrites the earlier file, and the quality value has no effect on lossless
     * PNG output.
     */
    private fun png(name: String, width: Int, height: Int, color: Int) = File(context.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun insertedPhotoLandsOnTheSavedTemplateAndUndoRedoMoveIt() {
        standin.backend.BackendServer.start()
        // KoinJavaComponent.get throws unless Koin was started for the test application, so these
        // two dependencies come from the app's own module set.
        val vm = LayerEditorViewModel(get(app.remove.scan.ImageProcessor::class.java),
            get(app.remove.scan.PremiumBillingManager::class.java), context, backendApi(context))
        // A 400 x 400 template on blue with a red photo 200 wide, centred at a quarter of the canvas.
        val red = png("concept.png", 200, 100, Color.RED)
        // At centre (0.25, 0.25) of a 400 canvas the concept is centred on (100, 100). Drawn 200
        // by 100, it spans x 0 to 200 and y 50 to 150, which is why (60, 100) reads red after
        // export.
        val concept = Concept("c1", image = Image(red.absolutePath, width = 200f, height = 100f),
            position = Position(center = Center(0.25f, 0.25f)))
        vm.loadTemplate(Template("t1", concepts = listOf(concept), aspectRatio = AspectRatio(400, 400), background = Background(color = "#0000FF")))
        // The template has one concept, so it loads as exactly one layer.
        assertEquals(1, vm.layers.size)

        val green = Uri.fromFile(png("picked.png", 100, 100, Color.GREEN))
        val inserted = runBlocking { vm.insertImageLayer(green) }!!
        // Comparing the id list to a two-item list proves there are exactly two layers and that
        // the inserted one goes in front of the template's layer.
        assertEquals(listOf(inserted.layerId, vm.layers[1].layerId), vm.layers.map { it.layerId })
        // The insertion is one history step: undo removes it entirely and redo puts back a layer
        // equal to the one returned.
        vm.undo()
        assertEquals(1, vm.layers.size)
        vm.redo()
        assertEquals(inserted, vm.layers.first())

        // exportProject gives null when it cannot save, which fails the test at the non-null
        // assertion.
        val saved = runBlocking { vm.exportProject() }!!
        val image = BitmapFactory.decodeFile(saved.nonWatermarkUri.path)
        assertEquals(400, image.width)
        // The canvas centre (200, 200) lies outside the red concept's span, so green there shows
        // the inserted photo drawn at the middle.
        assertEquals(Color.GREEN, image.getPixel(200, 200))
        assertEquals(Color.RED, image.getPixel(60, 100))
        // (300, 60) is clear of both images, so it shows the template's #0000FF background.
        assertEquals(Color.BLUE, image.getPixel(300, 60))
        // Saved: the top of the history is among the saved states, so leaving loses nothing.
        assertTrue(vm.savedStates.contains(vm.undoRedoManager.lastState()))
    }

    @Test
    fun transformSubMenuFlipsAndTurnsTheLayerAndUndoTurnsItBack() {
        standin.backend.BackendServer.start()
        val vm = LayerEditorViewModel(get(app.remove.scan.ImageProcessor::class.java),
            get(app.remove.scan.PremiumBillingManager::class.java), context, backendApi(context))
        // An empty 400 by 400 template, so the inserted layer is the only one and layers.first()
        // always reads it.
        vm.loadTemplate(Template("t2", aspectRatio = AspectRatio(400, 400)))
        val layer = runBlocking { vm.insertImageLayer(Uri.fromFile(png("turned.png", 100, 50, Color.GREEN))) }!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The sub-menu view is built on a themed wrapper of a fully set-up FragmentActivity so
        // that it inflates under R.style.Theme_Editor.
        val menu = EditorSubMenuTransformView(android.view.ContextThemeWrapper(activity, R.style.Theme_Editor), null)
        // Each menu change reaches the view model as a TRANSFORM update, so each click below
        // becomes its own history entry.
        menu.callback = { vm.updateLayer(it, LayerAction.TRANSFORM) }
        menu.setItem(layer)

        menu.binding.transformFlipHorizontal.performClick()
        // A horizontal flip shows up as a negative scaleX.
        assertTrue(vm.layers.first().transformInfo.scaleX < 0f)
        menu.binding.transform90.performClick()
        assertEquals(90f, vm.layers.first().transformInfo.rotation)

        // Undo reverses only the latest step: the rotation returns to 0 while the earlier flip
        // stays.
        vm.undo()
        assertEquals(0f, vm.layers.first().transformInfo.rotation)
        assertTrue(vm.layers.first().transformInfo.scaleX < 0f)
        // The second undo takes back the flip, leaving a layer equal to the freshly inserted one.
        vm.undo()
        assertEquals(layer, vm.layers.first())
    }

    /**
     * Loads an empty 400 by 400 template under the given name and inserts a 100 by 50 green PNG
     * named after it. Each test therefore writes its own file, and the helper returns the inserted
     * layer.
     */
    private fun imageLayerOn(vm: LayerEditorViewModel, name: String) = run {
        vm.loadTemplate(Template(name, aspectRatio = AspectRatio(400, 400)))
        runBlocking { vm.insertImageLayer(Uri.fromFile(png("$name.png", 100, 50, Color.GREEN))) }!!
    }

    @Test
    fun shadowSubMenuSetsPresetsAndSwitchesOffOnTheLayerWithUndo() {
        standin.backend.BackendServer.start()
        val vm = LayerEditorViewModel(get(app.remove.scan.ImageProcessor::class.java),
            get(app.remove.scan.PremiumBillingManager::class.java), context, backendApi(context))
        val layer = imageLayerOn(vm, "t3")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = EditorSubMenuShadowView(android.view.ContextThemeWrapper(activity, R.style.Theme_Editor), null)
        // As LayerEditorActivity joins it: the shadow goes onto the layer of that id, as an update.
        menu.callback = { item, shadow -> vm.updateLayer(vm.findLayer(item.layerId)!!.copyWith(shadow = shadow), LayerAction.UPDATE) }

        // A layer without a shadow opens with the default one applied.
        menu.setItem(layer)
        // Opening the menu on a layer without a shadow already pushes BelowRight through the
        // callback as an update. That extra history entry is why three undos are needed at the
        // end: None to Below, Below to BelowRight, BelowRight to the original.
        assertEquals(LayerShadow.BelowRight.id, vm.layers.first().shadow.id)
        menu.binding.icShadowBelow.performClick()
        assertEquals(LayerShadow.Below, vm.layers.first().shadow)
        // The enable switch in the top bar turns the shadow off, which leaves the None shadow's id
        // on the layer.
        menu.binding.viewTop.switchEnable.performClick()
        assertEquals(LayerShadow.None.id, vm.layers.first().shadow.id)

        vm.undo()
        assertEquals(LayerShadow.Below, vm.layers.first().shadow)
        vm.undo()
        vm.undo()
        assertEquals(layer, vm.layers.first())
    }

    @Test
    fun outlineSubMenuColoursTheLayersOutlineAndUndoRestoresIt() {
        standin.backend.BackendServer.start()
        val vm = LayerEditorViewModel(get(app.remove.scan.ImageProcessor::class.java),
            get(app.remove.scan.PremiumBillingManager::class.java), context, backendApi(context))
        val layer = imageLayerOn(vm, "t4")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = EditorSubMenuOutlineView(android.view.ContextThemeWrapper(activity, R.style.Theme_Editor), null)
        // The outline reaches the layer the same way as the shadow above, as an UPDATE of the
        // layer found by id.
        menu.callback = { item, outline -> vm.updateLayer(vm.findLayer(item.layerId)!!.copyWith(outline = outline), LayerAction.UPDATE) }
        // Attaching the menu to the activity's window lets its colour list lay out and create
        // child views once the looper idles. Without that, the swatch search below finds nothing.
        activity.setContentView(menu)

        menu.setItem(layer)
        // As with the shadow, setItem applies the default outline as a history step, so two undos
        // return to the inserted layer.
        assertEquals(LayerOutline.Default, vm.layers.first().outline)
        // Tap the red swatch of the colour list.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val swatches = menu.binding.rvColor
        // Swatches are matched by content description, and first throws NoSuchElementException if
        // no laid-out child carries that colour.
        val red = (0 until swatches.childCount).map { swatches.getChildAt(it) }.first { it.contentDescription == "#FF3B30" }
        red.performClick()
        assertEquals(Color.parseColor("#FF3B30"), vm.layers.first().outline.color)
        // Picking a colour changes only the outline's colour; its width stays the default.
        assertEquals(LayerOutline.Default.width, vm.layers.first().outline.width)
        // The saved project draws the red outline around the green layer.
        val saved = runBlocking { vm.exportProject() }!!
        val image = BitmapFactory.decodeFile(saved.nonWatermarkUri.path)
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        // A threshold rather than an exact colour is used, so any strongly red, weakly green pixel
        // counts as the outline.
        assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) < 100 })
        // At least one pixel keeps the layer's exact green, so the outline frames the layer rather
        // than covering it.
        assertTrue(pixels.any { it == Color.GREEN })

        vm.undo()
        assertEquals(LayerOutline.Default, vm.layers.first().outline)
        vm.undo()
        assertEquals(layer, vm.layers.first())
    }

    @Test
    fun graphicShapeCutsThePhotoAndProGraphicsNeedPremium() {
        standin.backend.BackendServer.start()
        val vm = LayerEditorViewModel(get(app.remove.scan.ImageProcessor::class.java),
            get(app.remove.scan.PremiumBillingManager::class.java), context, backendApi(context))
        val photo = png("photo.png", 100, 100, Color.RED)
        // The graphic is opaque on its left half only.
        val heart = File(context.cacheDir, "heart.png").apply {
            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            // A new ARGB_8888 bitmap starts fully transparent, so only x 0 to 50 becomes opaque
            // black and the right half keeps alpha 0.
            Canvas(bitmap).drawRect(0f, 0f, 50f, 100f, Paint().apply { color = Color.BLACK })
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val item = EditorMenuImageItem(Uri.fromFile(photo), "photo", 7)
        val shape = ImageGraphicShape("heart", 100, Uri.fromFile(heart).toString(), 100, null, false, "shapes", "heart")

        // applyGraphicShape gives null when the shape is not applied; here it must succeed.
        val cut = runBlocking { vm.applyGraphicShape(item, shape) }!!
        val bitmap = BitmapFactory.decodeFile(cut.uri.path)
        // (25, 50) lies in the graphic's opaque half and keeps the photo's red. (75, 50) lies in
        // the transparent half and comes out with alpha 0, so the graphic's alpha decides what
        // survives.
        assertEquals(Color.RED, bitmap.getPixel(25, 50))
        assertEquals(0, Color.alpha(bitmap.getPixel(75, 50)))
        assertTrue(cut.isMasking)

        // The billing stand-in answers unpaid: a pro graphic is neither applied nor added.
        val pro = shape.copy(requiredPro = true)
        // Only requiredPro differs from the shape cut above, so each null here comes from the
        // premium check.
        assertEquals(null, runBlocking { vm.applyGraphicShape(item, pro) })
        assertEquals(null, runBlocking { vm.createShapeLayer(pro) })
        // The same shape without requiredPro is added as a layer marked isGraphic.
        assertEquals(true, runBlocking { vm.createShapeLayer(shape) }!!.isGraphic)
    }
}
