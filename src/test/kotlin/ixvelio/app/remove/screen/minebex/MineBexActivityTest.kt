package ixvelio.app.remove.screen.minebex

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import app.aitools.waitFor
import app.minebex.state.ColorBackground
import app.minebex.state.DefaultBackground
import app.minebex.state.SaveIdle
import org.robolectric.annotation.GraphicsMode
import android.widget.Button
import app.ads2.AdsManager
import app.minebex.state.TemplateSuccess
import app.network.auth.ConnectivityMonitor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import app.minebex.state.ImageBackground
import ixvelio.app.remove.screen.minebex.bottommenu.background.ImageBgItemView
import ixvelio.app.remove.network.model.LUTItem
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ixvelio.app.remove.screen.minebex.bottommenu.layout.CollageLayoutItemView
import ixvelio.app.remove.screen.minebex.bottommenu.layout.CollageRatioItemView
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioItem
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.screen.editor.addtext.input.TextColorItemView
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineBexActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Layouts of 2 cells, 3 cells, and 3 cells that need pro. */
    private val layouts = """{"data":[
        {"id":"grid2","name":"Grid 2","width":600,"height":300,"concepts":[{"id":"a","position":{}},{"id":"b","position":{}}]},
        {"id":"row3","name":"Row 3","width":900,"height":300,"concepts":[
            {"id":"a","image":{"width":300,"height":300},"position":{"center":{"x":0.16666667,"y":0.5}}},
            {"id":"b","image":{"width":300,"height":300},"position":{"center":{"x":0.5,"y":0.5}}},
            {"id":"c","image":{"width":300,"height":300},"position":{"center":{"x":0.8333333,"y":0.5}}}]},
        {"id":"pro3","name":"Pro 3","width":300,"height":900,"required_pro":true,"concepts":[{"id":"a","position":{}},{"id":"b","position":{}},{"id":"c","position":{}}]}
    ]}"""

    /** A free filter whose lookup image turns every colour white, and a pro one. */
    private val filters by lazy {
        val lut = File(context.cacheDir, "white_lut.png")
        val white = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        lut.outputStream().use { white.compress(Bitmap.CompressFormat.PNG, 100, it) }
        listOf(
            LUTItem("white", "Basic", lut.toURI().toString(), "White", false, ""),
            LUTItem("film", "Film", lut.toURI().toString(), "Film", true, ""),
        )
    }

    /** The backend's graphics: two gradients and a shape (the menu offers only the gradients). */
    private val graphics = listOf("gradient", "shape", "gradient").mapIndexed { i, category ->
        ImageGraphicShape("${category}_$i", 64, "file:///$category$i.png", 64, null, false, category, "$category $i")
    }

    /** Each made photo is one colour: red, green, blue. */
    private val photoColors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

    private fun open(photos: Int): MineBexActivity {
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, method, _ ->
            if (method.name == "fetchRemoteTemplates") Response.success(JsonParser.parseString(layouts) as JsonObject)
            else if (method.name == "getLutItems") Response.success(filters)
            else if (method.name == "checkConnection") Response.success(graphics)
            else throw java.io.IOException("not used here")
        } as ConnectivityMonitor
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
        val uris = ArrayList((0 until photos).map { i ->
            val file = File(context.cacheDir, "photo$i.png")
            val photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(photoColors[i]) }
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        })
        val intent = Intent(context, MineBexActivity::class.java).putParcelableArrayListExtra("uris", uris)
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 10_000
        while (activity.viewModel.templateState.value !is TemplateSuccess && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The swatch of a colour in the background menu's colour list, scrolled into view. */
    private fun colourView(activity: MineBexActivity, color: String): TextColorItemView {
        val list = activity.binding.bottomMenu.backgroundMenu.requireViewById<RecyclerView>(ixvelio.app.remove.R.id.rv_bg_color)
        waitFor { list.adapter!!.itemCount > 1 }
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            val view = list.findViewHolderForAdapterPosition(position)!!.itemView
            if (view is TextColorItemView && view.color == color) return view
        }
        throw AssertionError("no swatch $color")
    }

    /** The layout menu's chip of a layout. */
    private fun layoutChip(activity: MineBexActivity, id: String): CollageLayoutItemView {
        val list = activity.binding.layoutList
        fun find() = (0 until list.childCount).map { list.getChildAt(it) as CollageLayoutItemView }.firstOrNull { it.template.id == id }
        waitFor { find() != null }
        return find()!!
    }

    /** The ratio menu's chip of a ratio. */
    private fun ratioChip(activity: MineBexActivity, ratio: MineBexRatioItem): CollageRatioItemView {
        val list = activity.binding.ratioList
        list.scrollToPosition(ratio.ordinal)
        waitFor { list.findViewHolderForAdapterPosition(ratio.ordinal) != null }
        return list.findViewHolderForAdapterPosition(ratio.ordinal)!!.itemView as CollageRatioItemView
    }

    private fun layoutIds(activity: MineBexActivity) =
        (activity.viewModel.templateState.value as TemplateSuccess).templates.map { (it as Template).id }

    @Test
    fun threePhotosGetTheThreeCellLayoutsAndAProLayoutSavesOnlyThroughThePurchase() {
        val activity = open(3)
        assertEquals(listOf("row3", "pro3"), layoutIds(activity))
        // The first layout is chosen and its cells take the photos in order.
        assertEquals("row3", activity.viewModel.collageState.value.selectedTemplate?.id)
        assertEquals(listOf("photo0.png", "photo1.png", "photo2.png"), activity.collageItems.map { it.uri.lastPathSegment })

        layoutChip(activity, "pro3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("pro3", activity.viewModel.collageState.value.selectedTemplate?.id)
        // The chosen layout's chip is marked.
        assertEquals(android.view.View.VISIBLE, layoutChip(activity, "pro3").binding.selectedView.visibility)
        assertEquals(android.view.View.INVISIBLE, layoutChip(activity, "row3").binding.selectedView.visibility)
        assertEquals(android.view.View.VISIBLE, activity.binding.proBadge.visibility)
        activity.binding.btnSave.performClick()
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        layoutChip(activity, "row3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.btnSave.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun homesCollageCardOpensTheAssetPickerForTwoToNinePhotos() {
        shadowOf(context).grantPermissions(*ixvelio.app.remove.screen.picker.ImagePickerLauncher.requiredPermissions().toTypedArray())
        val home = Robolectric.buildActivity(ixvelio.app.remove.screen.home.HomeComposeActivity::class.java).setup().get()
        home.homeActions.handleServiceClick("photo_collage", null)
        shadowOf(Looper.getMainLooper()).idle()
        val toPicker = shadowOf(home).nextStartedActivity
        assertEquals("ixvelio.app.remove.screen.picker.ui.AssetPickerActivity", toPicker.component!!.className)
        val config = toPicker.getParcelableExtra<ixvelio.app.remove.screen.picker.data.AssetPickerConfig>("config")!!
        assertEquals("photo_collage", config.service)
        assertEquals(ixvelio.app.remove.screen.picker.data.SelectionType.Multiple(2, 9), config.selectionType)
    }

    @Test
    fun theFreeLayoutActionLeavesAProLayoutForTheFirstFreeOneOfTheSameCellCount() {
        val activity = open(3)
        layoutChip(activity, "pro3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        app.minebex.state.MineBexAction(activity, 2).invoke()
        assertEquals("row3", activity.viewModel.collageState.value.selectedTemplate?.id)
        activity.binding.btnSave.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPhotoPickedForTheSelectedCellReplacesItsPhotoAndCanBeUndone() {
        val activity = open(3)
        assertEquals(false, activity.binding.btnReplace.isEnabled)
        val cell = activity.collageItems[1]
        activity.binding.cellList.findViewWithTag<Button>(cell.id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.btnReplace.performClick()
        val toPicker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ixvelio.app.remove.screen.picker.SimpleImagePickerActivity::class.java.name, toPicker.intent.component!!.className)

        // A cancelled pick changes nothing.
        shadowOf(activity).receiveResult(toPicker.intent, android.app.Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("photo1.png", activity.binding.cellList.findViewWithTag<Button>(cell.id).text)
        assertEquals(false, activity.binding.btnUndo.isEnabled)

        activity.binding.btnReplace.performClick()
        val toPickerAgain = shadowOf(activity).nextStartedActivityForResult
        val picked = Uri.fromFile(File(context.cacheDir, "picked.png"))
        shadowOf(activity).receiveResult(toPickerAgain.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(picked, activity.viewModel.collageState.value.transforms.single().replaceUri)
        assertEquals(listOf("photo0.png", "picked.png", "photo2.png"),
            activity.collageItems.map { activity.binding.cellList.findViewWithTag<Button>(it.id).text.toString() })
        // The replacement is a history step, so undo is offered.
        assertEquals(true, activity.binding.btnUndo.isEnabled)
        assertEquals(false, activity.binding.btnRedo.isEnabled)
    }

    @Test
    fun twoPhotosGetOnlyTheTwoCellLayout() {
        val activity = open(2)
        assertEquals(listOf("grid2"), layoutIds(activity))
        assertEquals(2, activity.collageItems.size)
    }

    @Test
    fun theBackgroundMenuOffersTheBackendsGradientsAndAPickedOneIsTheBackground() {
        val activity = open(2)
        val list = activity.binding.bottomMenu.backgroundMenu.requireViewById<RecyclerView>(ixvelio.app.remove.R.id.rv_bg_image)
        waitFor { list.adapter?.itemCount == 2 }
        list.scrollToPosition(1)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView as ImageBgItemView
        assertEquals("gradient_2", second.image.id)
        second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ImageBackground(graphics[2]), activity.viewModel.collageState.value.background)
    }

    @Test
    fun aBackgroundColourIsUndoneAndRedoneFromTheTopBar() {
        val activity = open(3)
        assertEquals(false, activity.binding.btnUndo.isEnabled)
        colourView(activity, "#008080").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ColorBackground("#008080"), activity.viewModel.collageState.value.background)
        assertEquals(true, activity.binding.btnUndo.isEnabled)
        waitFor { colourView(activity, "#008080").itemSelected }

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DefaultBackground, activity.viewModel.collageState.value.background)
        // The menu follows the state: no swatch is marked for the default background.
        waitFor { !colourView(activity, "#008080").itemSelected }
        assertEquals(false, activity.binding.btnUndo.isEnabled)
        assertEquals(true, activity.binding.btnRedo.isEnabled)

        activity.binding.btnRedo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ColorBackground("#008080"), activity.viewModel.collageState.value.background)
        assertEquals(false, activity.binding.btnRedo.isEnabled)
        // The layout stays; undo only steps through the edits made on it.
        assertEquals("row3", activity.viewModel.collageState.value.selectedTemplate?.id)
    }

    @Test
    fun aCollageWideAdjustmentIsAHistoryStepAndCloseHidesItsToolbar() {
        val activity = open(3)
        val menu = activity.binding.bottomMenu.adjustMenu
        val item = menu.menuController.items.first()
        item.setValue(item.max)
        menu.adjustListener!!.onAdjustApplied(item)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(item.max, activity.viewModel.collageState.value.adjustState!!.values[item.id])
        assertEquals(true, activity.binding.btnUndo.isEnabled)

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.viewModel.collageState.value.adjustState)

        activity.binding.btnAdjustClose.performClick()
        assertEquals(android.view.View.GONE, activity.binding.adjustLayout.toolbar.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun threePhotosSaveInTheChosenLayoutWithItsBorderOnTheChosenBackground() {
        val activity = open(3)
        colourView(activity, "#000000").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.btnSave.performClick()
        // CollageFlowCollector: the loading dialog while saving, then the save dialog with the saved file; the state goes back to idle.
        assertTrue(activity.loadingDialog != null)
        waitFor { activity.saveResultDialog?.savedUri != null }
        assertEquals(SaveIdle, activity.viewModel.pendingState.value)
        assertTrue(activity.loadingDialog!!.isRemoving || !activity.loadingDialog!!.isAdded)
        val saved = activity.saveResultDialog!!.savedUri!!
        File(saved.path!!).copyTo(File("target/collage-save.jpg"), overwrite = true)
        val collage = BitmapFactory.decodeFile(saved.path)
        // The row of three layout: 900 x 300, a 300 px cell per photo in the picked order.
        assertEquals(900, collage.width)
        assertEquals(300, collage.height)
        fun near(expected: Int, x: Int, y: Int) {
            val actual = collage.getPixel(x, y)
            assertTrue("pixel $x,$y is ${Integer.toHexString(actual)}",
                Math.abs(Color.red(actual) - Color.red(expected)) < 40 && Math.abs(Color.green(actual) - Color.green(expected)) < 40 &&
                    Math.abs(Color.blue(actual) - Color.blue(expected)) < 40)
        }
        near(Color.RED, 150, 150)
        near(Color.GREEN, 450, 150)
        near(Color.BLUE, 750, 100)
        // The 14 px border (7 px on each cell's side) shows the black background between the cells and at the edges.
        near(Color.BLACK, 300, 150)
        near(Color.BLACK, 2, 150)
        near(Color.BLACK, 450, 2)

        // The save dialog's share hands the saved collage to the share sheet.
        activity.saveResultDialog!!.onShareClick!!.invoke("share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(saved, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFilterMenuListsTheBackendsFiltersAndAFreeFilterIsAHistoryStepSavedIntoTheCells() {
        val activity = open(3)
        val menu = activity.binding.bottomMenu.filterMenu
        // FilterMenuCollector: one tab per category of the view model's filters.
        val tabs = menu.requireViewById<TabLayout>(ixvelio.app.remove.R.id.category_tab)
        assertEquals(listOf("Basic", "Film"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // A pro filter sends a user without pro to the plan and leaves the collage as it was.
        menu.callbacks!!.onFilterSelection(filters[1], 2)
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(activity.viewModel.collageState.value.filterState)

        menu.callbacks!!.onFilterSelection(filters[0], 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(filters[0], activity.viewModel.collageState.value.filterState!!.filterItem)
        assertEquals(true, activity.binding.btnUndo.isEnabled)

        colourView(activity, "#000000").performClick()
        activity.binding.btnSave.performClick()
        waitFor { activity.saveResultDialog?.savedUri != null }
        val collage = BitmapFactory.decodeFile(activity.saveResultDialog!!.savedUri!!.path)
        // The white lookup turns each cell's photo white; the border stays black.
        for (x in intArrayOf(150, 450, 750)) assertTrue(Color.red(collage.getPixel(x, 150)) > 215 && Color.blue(collage.getPixel(x, 150)) > 215)
        assertTrue(Color.red(collage.getPixel(300, 150)) < 40)

        activity.binding.btnUndo.performClick()
        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.viewModel.collageState.value.filterState)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSelectedCellsMenuFiltersAdjustsAndRotatesThatCellAloneAsHistorySteps() {
        val activity = open(3)
        val binding = activity.binding
        fun select(i: Int) {
            binding.cellList.findViewWithTag<Button>(activity.collageItems[i].id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun tap(id: Int) = binding.subMenu.requireViewById<android.view.View>(id).performClick()
        select(0)
        assertEquals(android.view.View.VISIBLE, binding.subMenu.visibility)
        tap(ixvelio.app.remove.R.id.collage_cell_filter)
        val filterMenu = binding.filterPanel.getFilterMenuView()
        assertEquals(android.view.View.VISIBLE, binding.frameContainer.root.visibility)
        assertEquals(2, filterMenu.requireViewById<TabLayout>(ixvelio.app.remove.R.id.category_tab).tabCount)
        // A pro filter opens the plan for a user without pro; a free one is the cell's, kept when the panel closes.
        filterMenu.callbacks!!.onFilterSelection(filters[1], 2)
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        filterMenu.callbacks!!.onFilterSelection(filters[0], 0)
        binding.btnFrameClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, binding.frameContainer.root.visibility)
        assertEquals(true, binding.btnUndo.isEnabled)
        tap(ixvelio.app.remove.R.id.collage_cell_rotate)
        assertEquals(90, activity.viewModel.findSelectedItem()!!.rotationDegree)

        // The adjust panel: reset drops an applied value, close keeps it for the selected cell.
        select(1)
        tap(ixvelio.app.remove.R.id.collage_cell_adjust)
        val adjust = binding.adjustPanel.getAdjustMenuView()
        assertEquals(android.view.View.VISIBLE, adjust.visibility)
        assertEquals(android.view.View.GONE, filterMenu.visibility)
        val brightness = adjust.menuController.items.first { it.id == "brightness" }
        brightness.setValue(brightness.max)
        adjust.adjustListener!!.onAdjustApplied(brightness)
        binding.btnFrameReset.performClick()
        assertNull(activity.viewModel.findSelectedItem()!!.adjustState)
        adjust.adjustListener!!.onAdjustApplied(brightness)
        binding.btnFrameClose.performClick()
        // Another cell's adjust panel starts from that cell's values, not the last cell's.
        select(2)
        assertEquals(brightness.defaultValue, brightness.intensity)
        tap(ixvelio.app.remove.R.id.collage_cell_done)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, binding.subMenu.visibility)

        binding.btnSave.performClick()
        waitFor { activity.saveResultDialog?.savedUri != null }
        val collage = BitmapFactory.decodeFile(activity.saveResultDialog!!.savedUri!!.path)
        // The first cell is white through its filter, the second through its brightness; the third keeps its blue.
        for (x in intArrayOf(150, 450)) assertTrue(Color.red(collage.getPixel(x, 150)) > 215 && Color.blue(collage.getPixel(x, 150)) > 215)
        assertTrue(Color.blue(collage.getPixel(750, 150)) > 215 && Color.red(collage.getPixel(750, 150)) < 40)
    }

    @Test
    fun theCellMenusReplaceOpensTheAssetPickerForOnePhotoThatReplacesTheSelectedCells() {
        val activity = open(2)
        val cell = activity.collageItems[1]
        activity.binding.cellList.findViewWithTag<Button>(cell.id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.subMenu.requireViewById<android.view.View>(ixvelio.app.remove.R.id.collage_cell_replace).performClick()
        val toPicker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ixvelio.app.remove.screen.picker.ui.AssetPickerActivity::class.java.name, toPicker.intent.component!!.className)
        val config = toPicker.intent.getParcelableExtra<ixvelio.app.remove.screen.picker.data.AssetPickerConfig>("config")!!
        assertEquals(ixvelio.app.remove.screen.picker.data.SelectionType.Single, config.selectionType)
        assertTrue(config.returnResultAndFinish)
        val picked = Uri.fromFile(File(context.cacheDir, "picked.png"))
        shadowOf(activity).receiveResult(toPicker.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(cell.id to picked, activity.viewModel.collageState.value.transforms.single().let { it.collageItemId to it.replaceUri })
    }

    @Test
    fun theTipShowsOnEachVisitUntilItsOkButtonAndATapOnTheCollageLetsTheSelectedCellGo() {
        val activity = open(2)
        val tip = activity.tipPopup!!
        assertTrue(tip.isShowing)
        val cell = activity.collageItems[0]
        activity.binding.cellList.findViewWithTag<Button>(cell.id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(cell.id, activity.viewModel.collageState.value.selectedItem?.id)
        activity.binding.collageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.viewModel.collageState.value.selectedItem)

        tip.view.requireViewById<Button>(ixvelio.app.remove.R.id.btn_ok).performClick()
        assertTrue(!tip.isShowing)
        assertNull(activity.tipPopup)
        assertNull(open(2).tipPopup)
    }

    @Test
    fun theRatioMenuChangesTheCollagesRatioAsAHistoryStep() {
        val activity = open(3)
        assertEquals(MineBexRatioItem.ASPECT_RATIO_SQUARE, activity.viewModel.collageState.value.selectedRatio)
        val story = ratioChip(activity, MineBexRatioItem.ASPECT_RATIO_STORY)
        assertEquals(context.getString(ixvelio.app.remove.R.string.editor_tool_crop_flip_story), story.binding.labelView.text.toString())
        story.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MineBexRatioItem.ASPECT_RATIO_STORY, activity.viewModel.collageState.value.selectedRatio)
        assertTrue(ratioChip(activity, MineBexRatioItem.ASPECT_RATIO_STORY).isSelected)
        assertEquals(false, ratioChip(activity, MineBexRatioItem.ASPECT_RATIO_SQUARE).isSelected)

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MineBexRatioItem.ASPECT_RATIO_SQUARE, activity.viewModel.collageState.value.selectedRatio)
    }

    @Test
    fun theAdjustSubMenuAppliesAnAdjustmentAndItsBarsCloseHidesTheAdjustToolbar() {
        val activity = open(3)
        val subMenu = activity.binding.adjustSubMenu
        val menu = subMenu.adjustMenuView
        waitFor { menu.menuController.items.isNotEmpty() }
        val item = menu.menuController.items.first()
        item.setValue(item.max)
        menu.adjustListener!!.onAdjustApplied(item)
        shadowOf(Looper.getMainLooper()).idle()
        subMenu.bottomBarView.requireViewById<android.view.View>(ixvelio.app.remove.R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, activity.binding.adjustLayout.toolbar.visibility)
        // Close goes back to the last history step, which the applied adjustment is.
        assertEquals(item.max, activity.viewModel.collageState.value.adjustState!!.values[item.id])
        assertEquals(true, activity.binding.btnUndo.isEnabled)
    }

    @Test
    fun theProBadgeOpensThePremiumPlanForTheLayout() {
        val activity = open(3)
        layoutChip(activity, "pro3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.proBadge.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, started.component!!.className)
        assertEquals("select_template", started.getStringExtra("source"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBorderSizeSliderWidensTheSavedBorderBetweenTheCellsAndUndoRestoresIt() {
        val activity = open(3)
        colourView(activity, "#000000").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val slider = activity.binding.bottomMenu.borderMenu.sliderBorderSize
        assertEquals(14f, slider.value)
        // A tap at the track's end lets the size slider go at its largest size, a history step.
        val x = slider.width - 1f
        val y = slider.height / 2f
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(60f, activity.viewModel.collageState.value.borderWidth)

        activity.binding.btnSave.performClick()
        waitFor { activity.saveResultDialog?.savedUri != null }
        val collage = BitmapFactory.decodeFile(activity.saveResultDialog!!.savedUri!!.path)
        fun pixel(x: Int) = collage.getPixel(x, 150)
        // 30 px of each cell's side are border now: black where the 14 px border showed the photos.
        for (x in intArrayOf(280, 320)) assertTrue("pixel $x is ${Integer.toHexString(pixel(x))}", Color.red(pixel(x)) < 40 && Color.green(pixel(x)) < 40)
        assertTrue(Color.green(pixel(350)) > 215 && Color.red(pixel(250)) > 215)

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(14f, activity.viewModel.collageState.value.borderWidth)
        assertEquals(14f, slider.value)
        assertEquals(ColorBackground("#000000"), activity.viewModel.collageState.value.background)
    }
}
