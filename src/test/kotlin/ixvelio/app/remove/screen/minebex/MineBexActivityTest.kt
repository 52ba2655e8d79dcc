/*
 * Robolectric tests that drive the collage screen, MineBexActivity, by clicking its views, calling
 * its menus' callbacks and reading its view model's state, the undo and redo buttons and the files
 * that save writes. Most tests go through open, which starts BackendServer, writes one
 * single-colour PNG per photo into MediaStore, launches the activity with their URIs under the
 * "uris" extra and waits until the layouts and filters have loaded. The URIs are kept in photos so
 * a test can compare cells against them. Because each photo is a single colour, a saved collage is
 * checked by decoding it and sampling pixels at cell centres and borders. tearDown stops the
 * server after every test.
 */
package ixvelio.app.remove.screen.minebex

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import ixvelio.app.remove.screen.picker.TestMediaStore
import app.aitools.insertPhoto
import app.aitools.waitFor
import app.popup.MessageDialog
import app.popup.ProPresetPopupDialog
import app.popup.SelectTierDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ixvelio.app.remove.databinding.PopupSelectTierBinding
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.templates.imagepicker.PickerScreen
import org.junit.After
import app.minebex.state.ColorBackground
import app.minebex.state.DefaultBackground
import app.minebex.state.SaveIdle
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.widget.Button
import app.minebex.state.TemplateSuccess
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.data.template.Template
import app.minebex.state.ImageBackground
import ixvelio.app.remove.screen.minebex.bottommenu.background.ImageBgItemView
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineBexActivityTest {

    /**
     * The Robolectric application, used for the cache directory the photos are written to, the
     * content resolver and string lookups.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** Each made photo is one colour: red, green, blue. */
    private val photoColors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

    /** The photos of the last [open], as MediaStore gave them. */
    private var photos: List<Uri> = emptyList()

    /**
     * Runs after every test, including those that never start the server or start it more than
     * once through repeated open calls.
     */
    @After
    fun tearDown() {
        standin.backend.BackendServer.stop()
    }

    /** [count] made photos in MediaStore's Camera album, one colour each, the first the newest. */
    private fun insertPhotos(count: Int): List<Uri> = (0 until count).map { i ->
        val file = File(context.cacheDir, "photo$i.png")
        // A 30 x 20 ARGB bitmap filled with photoColors[i], then written losslessly as PNG into
        // the cache file that the MediaStore row points at.
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(photoColors[i]) }
            .also { photo -> file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The shared helper puts the first in a new store (its decode readies native graphics for the loads off the main thread); the others join it.
        if (i == 0) insertPhoto(context, file).also { PickerScreen.warmUp(file) } else context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image(file.name, "Camera", 5L - i).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) },
        )!!.also { shadowOf(context.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
    }

    /** Lets the picker's pages and frames come: time passes between the idles. */
    private fun settle(condition: () -> Boolean) = waitFor {
        // Moves the paused main looper 100 ms of virtual time forward on each poll, so delayed
        // posts such as paging or frame callbacks run, which a bare idle would not reach.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // The value waitFor polls on; it is checked after the looper has advanced.
        condition()
    }

    /** The collage on [count] photos as the picker hands them on, with the stand-in's layouts, filters and gradients. */
    private fun open(count: Int): MineBexActivity {
        // Started before the activity is built so that its first requests for layouts, filters and
        // gradients reach the server.
        standin.backend.BackendServer.start()
        // The URIs are stored in photos before launch so tests can check cell order against them,
        // for example photos[1] for the second cell.
        photos = insertPhotos(count)
        // The activity reads its photos from the "uris" parcelable list, in the order insertPhotos
        // returned them.
        val intent = Intent(context, MineBexActivity::class.java).putParcelableArrayListExtra("uris", ArrayList(photos))
        // setup drives create, start, resume and visible, so the screen is laid out before the
        // wait begins.
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, intent).setup().get()
        // Both loads have to finish: TemplateSuccess means the layouts have arrived and cells can
        // be built, and a non-empty lutFilters list means the filter menu has categories to show.
        waitFor { activity.viewModel.templateState.value is TemplateSuccess && activity.viewModel.lutFilters.value.isNotEmpty() }
        return activity
    }

    /** Save in the standard tier of the tier popup that save opens. */
    private fun saveInTheStandardTier(activity: MineBexActivity) {
        // Save first opens the tier dialog rather than saving directly.
        activity.binding.btnSave.performClick()
        // Idling lets the dialog fragment's transaction commit, so the tag lookup below can find
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if save opened anything other than SelectTierDialog under this
        // tag.
        val tiers = activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as SelectTierDialog
        // btnRemoveBg is the standard tier here; the tests that use this helper then wait for
        // saveResultDialog to report a saved URI.
        PopupSelectTierBinding.bind(tiers.requireView()).btnRemoveBg.performClick()
    }

    /** The pro preset popup that save opens on a pro layout. */
    private fun proPopup(activity: MineBexActivity): android.view.View {
        // On a pro layout save shows the pro preset popup in place of the tier dialog.
        activity.binding.btnSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Each call clicks save again, so the view returned belongs to a freshly shown popup.
        return (activity.supportFragmentManager.findFragmentByTag("pro_preset_dialog") as ProPresetPopupDialog).requireView()
    }

    /** The first node of the activity's Compose semantics that [matches]. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun semantics(activity: android.app.Activity, matches: (SemanticsNode) -> Boolean): SemanticsNode? {
        // Depth-first search from the decor view down to the first view that implements
        // ViewRootForTest, which is the Compose host of the picker's UI; it returns null when no
        // Compose view is attached.
        fun root(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Returns the first match in pre-order, parent before children, or null.
        fun find(node: SemanticsNode): SemanticsNode? = if (matches(node)) node else node.children.firstNotNullOfOrNull { find(it) }
        // Compose lays out (and so composes the grid's visible items) on a frame or a touch; without drawing, here.
        val owner = root(activity.window.decorView)!!.also { it.measureAndLayoutForTest() }
        // The unmerged tree keeps every child node, so a button's Text child can be matched on its
        // own, as the picker test does with the count button.
        return find(owner.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** Shows the menu of the tab at [position] (layout, border, background, adjust, filter). */
    private fun menu(activity: MineBexActivity, position: Int) {
        // Tab positions map as the docstring lists them, so 2 is the background menu and 4 the
        // filter menu; !! fails on a missing tab.
        activity.binding.menuTabs.getTabAt(position)!!.select()
        // Idling lets the tab listener show the chosen menu before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The swatch of a colour in the background menu's colour list, scrolled into view. */
    private fun colourView(activity: MineBexActivity, color: String): TextColorItemView {
        // The colour list lives inside the background menu, so menu(activity, 2) has to come
        // first.
        val list = activity.binding.bottomMenu.backgroundMenu.requireViewById<RecyclerView>(ixvelio.app.remove.R.id.rv_bg_color)
        // Waits until the colours have been bound rather than the list being merely present.
        waitFor { list.adapter!!.itemCount > 1 }
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            // A RecyclerView only binds holders for visible rows, so each position is scrolled to
            // and then awaited before its view is read.
            waitFor { list.findViewHolderForAdapterPosition(position) != null }
            val view = list.findViewHolderForAdapterPosition(position)!!.itemView
            // Other view types in the list are skipped; colours are compared as the strings the
            // swatch holds, such as "#008080".
            if (view is TextColorItemView && view.color == color) return view
        }
        // Reached when no position holds a swatch with this colour.
        throw AssertionError("no swatch $color")
    }

    /** The layout menu's chip of a layout. */
    private fun layoutChip(activity: MineBexActivity, id: String): CollageLayoutItemView {
        val list = activity.binding.layoutList
        // Only views attached to layoutList are searched, and each child is cast to
        // CollageLayoutItemView, so any other kind of child would throw.
        fun find() = (0 until list.childCount).map { list.getChildAt(it) as CollageLayoutItemView }.firstOrNull { it.template.id == id }
        // The chips are added after the layouts load, so this waits until the wanted one is
        // attached.
        waitFor { find() != null }
        return find()!!
    }

    /** The ratio menu's chip of a ratio. */
    private fun ratioChip(activity: MineBexActivity, ratio: MineBexRatioItem): CollageRatioItemView {
        val list = activity.binding.ratioList
        // Uses the enum's ordinal as the adapter position, so the list is expected to show
        // MineBexRatioItem values in declaration order.
        list.scrollToPosition(ratio.ordinal)
        waitFor { list.findViewHolderForAdapterPosition(ratio.ordinal) != null }
        return list.findViewHolderForAdapterPosition(ratio.ordinal)!!.itemView as CollageRatioItemView
    }

    /**
     * Reads the ids of the loaded layouts; it throws if templateState is not TemplateSuccess, so
     * callers must wait for the load first.
     */
    private fun layoutIds(activity: MineBexActivity) =
        (activity.viewModel.templateState.value as TemplateSuccess).templates.map { (it as Template).id }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun homesCollageCardOpensTheCollageOnThePickedPhotosWhichSavesThroughTheTierPopup() {
        // This test cannot use open, because the collage has to be launched by the picker's own
        // intent.
        standin.backend.BackendServer.start()
        val picked = insertPhotos(3)
        val homeScreen = Robolectric.buildActivity(ixvelio.app.remove.screen.home.HomeComposeActivity::class.java).setup()
        val home = homeScreen.get()
        // The "photo_collage" service click is expected to start the picker, whose intent is
        // captured on the next line.
        home.homeActions.handleServiceClick("photo_collage", null)
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records started activities instead of launching them, so each screen in the
        // chain is built by hand from the recorded intent.
        val toPicker = shadowOf(home).nextStartedActivity
        // Home goes to the back stack as the picker comes up.
        homeScreen.pause().stop()
        // The picker is built from home's intent, so it gets the same extras the app would pass.
        val pickerScreen = Robolectric.buildActivity(AssetPickerActivity::class.java, toPicker).setup()
        val picker = pickerScreen.get()
        // Waits with settle, since the picker's items show up over several frames, then calls the
        // node's semantics click action directly, without a touch.
        fun click(matches: (SemanticsNode) -> Boolean) {
            settle { semantics(picker, matches) != null }
            semantics(picker, matches)!!.config[SemanticsActions.OnClick].action!!()
        }
        // Each asset is tagged "asset_" plus the last path segment of its URI, so the three
        // inserted photos are picked in their insertion order.
        for (uri in picked) click { it.config.getOrNull(SemanticsProperties.TestTag) == "asset_${uri.lastPathSegment}" }
        // The guide's count button, labelled with the number of picked photos, opens the collage on them.
        click { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "3" } == true } }
        shadowOf(Looper.getMainLooper()).idle()
        // The collage intent the picker started, which carries the picked URIs.
        val toCollage = shadowOf(picker).nextStartedActivity
        // Handed both controllers once the collage intent has been captured.
        PickerScreen.close(pickerScreen, homeScreen)
        // Confirms the picker started the collage screen and not some other one.
        assertEquals(MineBexActivity::class.java.name, toCollage.component!!.className)
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, toCollage).setup().get()
        // collageItems has to be filled too, because the cell-order assertion below reads it.
        waitFor { activity.viewModel.templateState.value is TemplateSuccess && activity.collageItems.isNotEmpty() }

        // The stand-in's three-cell layouts, the first chosen, one cell per picked photo in the picked order.
        assertEquals(listOf("grid_3", "columns_3", "rows_3", "side_3"), layoutIds(activity))
        // The cells keep the picked order, so the URI list matches picked item for item.
        assertEquals(picked, activity.collageItems.map { it.uri })
        // One menu at a time under the canvas, which takes the room left.
        assertEquals(listOf(true, false, false, false, false), activity.binding.menus.map { it.visibility == android.view.View.VISIBLE })
        // The canvas has to be taller than a third of the window for the layout check to pass.
        assertTrue(activity.binding.collageView.height > activity.window.decorView.height / 3)

        // Save opens the tier popup; its standard tier saves (no ads to watch) and the popup closes.
        saveInTheStandardTier(activity)
        // Saving finishes asynchronously, and a non-null savedUri marks the point where it is
        // done.
        waitFor { activity.saveResultDialog?.savedUri != null }
        // The tier dialog has been dismissed by the time the save ends.
        assertNull(activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment"))
        // The saved file exists and is not empty.
        assertTrue(File(activity.saveResultDialog!!.savedPath!!).length() > 0)
    }

    /**
     * BackendServer is never started here, and the connectivity dependency is swapped for one that
     * always fails.
     */
    @Test
    fun withTheBackendRefusingTheCollageShowsTheErrorDialog() {
        // A JDK dynamic proxy where every method of ConnectivityMonitor throws ConnectException,
        // so any check or call the collage makes through it fails.
        val refusing = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, _, _ ->
            throw java.net.ConnectException("backend stopped")
        } as ConnectivityMonitor
        // Adds a Koin module holding the failing monitor, so the activity built below resolves
        // this instance.
        loadKoinModules(module { single { refusing } })
        val intent = Intent(context, MineBexActivity::class.java).putParcelableArrayListExtra("uris", ArrayList(insertPhotos(2)))
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, intent).setup().get()
        // The error popup is added as a fragment at some point after launch, so the test polls the
        // fragment list.
        waitFor { activity.supportFragmentManager.fragments.any { it is MessageDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().first()
        // The dialog's title is the generic unknown-error title string.
        assertEquals(context.getString(ixvelio.app.remove.R.string.popup_error_unknown_title), dialog.title)
        // The view model reports ErrorState, not TemplateSuccess.
        assertTrue(activity.viewModel.templateState.value is app.minebex.state.ErrorState)
    }

    /**
     * With the backend stopped, the layouts' and the gradients' failed loads leave one popup on the collage; once the
     * backend answers, its Retry loads the layouts, filters and gradients, and no popup is left over them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFailedLoadsLeaveOnePopupWhoseRetryLoadsTheCollage() {
        // The server is not running at launch, so the layout and gradient requests fail.
        val intent = Intent(context, MineBexActivity::class.java).putParcelableArrayListExtra("uris", ArrayList(insertPhotos(2)))
        val activity = Robolectric.buildActivity(MineBexActivity::class.java, intent).setup().get()
        fun popups() = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>()
        // Waiting until the event channel is empty means every failure event has been handled, so
        // a count of one shows that the failed loads share a single popup rather than having been
        // caught midway.
        waitFor { activity.viewModel.templateState.value is app.minebex.state.ErrorState && popups().size == 1 && activity.viewModel.eventChannel.isEmpty }
        val popup = popups().single()
        val window = popup.requireDialog().window!!.decorView
        // Renders the popup's window into a bitmap and writes it as a PNG under target/ so it can
        // be looked at; nothing is asserted on the image.
        Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/collage-error-popup.png").outputStream())

        // The server has to answer before Retry is clicked, or the retried loads would fail again.
        standin.backend.BackendServer.start()
        // The popup's positive button is the Retry that reloads everything.
        popup.binding.positiveButton.performClick()
        // All three loads have to succeed: cells from the layouts, lutFilters and the gradients in
        // tempState.
        waitFor { activity.collageItems.isNotEmpty() && activity.viewModel.lutFilters.value.isNotEmpty() && activity.viewModel.tempState.value.isNotEmpty() }
        // Once the reloads succeed, the popup is gone.
        waitFor { popups().isEmpty() }
        val decor = activity.window.decorView
        // A second capture of the whole screen after the retry, also written under target/.
        Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/collage-retried-screen.png").outputStream())
    }

    @Test
    fun threePhotosGetTheThreeCellLayoutsAndAProLayoutSavesOnlyThroughThePurchaseOrAFreeLayout() {
        val activity = open(3)
        assertEquals(listOf("grid_3", "columns_3", "rows_3", "side_3"), layoutIds(activity))
        // The first layout is chosen and its cells take the photos in order.
        assertEquals("grid_3", activity.viewModel.collageState.value.selectedTemplate?.id)
        assertEquals(photos, activity.collageItems.map { it.uri })

        // side_3 is the layout that counts as pro here, as the badge and popup below show.
        layoutChip(activity, "side_3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("side_3", activity.viewModel.collageState.value.selectedTemplate?.id)
        // The chosen layout's chip is marked.
        assertEquals(android.view.View.VISIBLE, layoutChip(activity, "side_3").binding.selectedView.visibility)
        assertEquals(android.view.View.INVISIBLE, layoutChip(activity, "grid_3").binding.selectedView.visibility)
        // The pro badge is visible while a pro layout is selected.
        assertEquals(android.view.View.VISIBLE, activity.binding.proBadge.visibility)
        // Save on a pro layout asks for pro: subscribe opens the plan, removing the preset takes the first free layout.
        proPopup(activity).requireViewById<android.view.View>(ixvelio.app.remove.R.id.subscribe_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Subscribe starts the premium plan screen.
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // proPopup clicks save again, so this is a second popup shown on the same pro layout.
        proPopup(activity).requireViewById<android.view.View>(ixvelio.app.remove.R.id.remove_preset_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Removing the preset switches to grid_3, the first layout.
        assertEquals("grid_3", activity.viewModel.collageState.value.selectedTemplate?.id)

        // On a free layout save offers the tiers; the pro tier opens the plan, whose purchase saves.
        activity.binding.btnSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // On a free layout save starts no activity; it only shows the tier dialog.
        assertNull(shadowOf(activity).nextStartedActivity)
        val tiers = activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as SelectTierDialog
        // btnBeautify is the pro tier; it starts the plan for a result instead of saving.
        PopupSelectTierBinding.bind(tiers.requireView()).btnBeautify.performClick()
        val toPlan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumPlanActivity::class.java.name, toPlan.intent.component!!.className)
        // Delivering RESULT_OK from the plan, as if the purchase went through, lets the pending
        // save run.
        shadowOf(activity).receiveResult(toPlan.intent, android.app.Activity.RESULT_OK, null)
        waitFor { activity.saveResultDialog?.savedUri != null }
    }

    @Test
    fun aPhotoPickedForTheSelectedCellReplacesItsPhotoAndCanBeUndone() {
        val activity = open(3)
        // Replace stays disabled until a cell is selected.
        assertEquals(false, activity.binding.btnReplace.isEnabled)
        val cell = activity.collageItems[1]
        // Each cell's button is tagged with the cell's id; this one selects the second cell.
        activity.binding.cellList.findViewWithTag<Button>(cell.id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.btnReplace.performClick()
        val toPicker = shadowOf(activity).nextStartedActivityForResult
        // The top bar's replace goes to SimpleImagePickerActivity, while the cell menu's replace
        // goes to AssetPickerActivity in a later test.
        assertEquals(ixvelio.app.remove.screen.picker.SimpleImagePickerActivity::class.java.name, toPicker.intent.component!!.className)

        // A cancelled pick changes nothing.
        shadowOf(activity).receiveResult(toPicker.intent, android.app.Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // After a cancel the cell still shows its original photo and no history step is added.
        assertEquals(photos[1], activity.cellUri(cell))
        assertEquals(false, activity.binding.btnUndo.isEnabled)

        activity.binding.btnReplace.performClick()
        val toPickerAgain = shadowOf(activity).nextStartedActivityForResult
        // Only the URI is passed back to the activity, and the assertions below look at state and
        // URIs only.
        val picked = Uri.fromFile(File(context.cacheDir, "picked.png"))
        shadowOf(activity).receiveResult(toPickerAgain.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        // The replacement is kept as a single transform that holds the new URI, not as a change to
        // collageItems.
        assertEquals(picked, activity.viewModel.collageState.value.transforms.single().replaceUri)
        // cellUri applies the transform, so only the middle cell shows the picked URI.
        assertEquals(listOf(photos[0], picked, photos[2]), activity.collageItems.map { activity.cellUri(it) })
        // The cell buttons are numbered as a user counts the cells.
        assertEquals(listOf("1", "2", "3"), activity.collageItems.map { activity.binding.cellList.findViewWithTag<Button>(it.id).text.toString() })
        // The replacement is a history step, so undo is offered.
        assertEquals(true, activity.binding.btnUndo.isEnabled)
        // Redo stays disabled because nothing has been undone.
        assertEquals(false, activity.binding.btnRedo.isEnabled)
    }

    @Test
    fun twoPhotosGetOnlyTheTwoCellLayouts() {
        // With two photos only the two-cell layouts are offered, grid_2 and rows_2.
        val activity = open(2)
        // Only the two-cell layouts appear in the list.
        assertEquals(listOf("grid_2", "rows_2"), layoutIds(activity))
        // One cell per photo.
        assertEquals(2, activity.collageItems.size)
    }

    @Test
    fun theBackgroundMenuOffersTheBackendsGradientsAndAPickedOneIsTheBackground() {
        val activity = open(2)
        menu(activity, 2)
        val list = activity.binding.bottomMenu.backgroundMenu.requireViewById<RecyclerView>(ixvelio.app.remove.R.id.rv_bg_image)
        // Four items are expected in the image background list once the gradients have arrived.
        waitFor { list.adapter?.itemCount == 4 }
        list.scrollToPosition(2)
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        val third = list.findViewHolderForAdapterPosition(2)!!.itemView as ImageBgItemView
        // The item at position 2 holds the gradient with id "gradient_2".
        assertEquals("gradient_2", third.image.id)
        third.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The background becomes an ImageBackground that wraps the same image the clicked item
        // holds.
        assertEquals(ImageBackground(third.image), activity.viewModel.collageState.value.background)
    }

    @Test
    fun aBackgroundColourIsUndoneAndRedoneFromTheTopBar() {
        val activity = open(3)
        menu(activity, 2)
        // A freshly opened collage has nothing to undo.
        assertEquals(false, activity.binding.btnUndo.isEnabled)
        colourView(activity, "#008080").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ColorBackground("#008080"), activity.viewModel.collageState.value.background)
        // Picking the colour records a history step.
        assertEquals(true, activity.binding.btnUndo.isEnabled)
        // The swatch is marked from state, which can arrive after the click, hence the wait.
        waitFor { colourView(activity, "#008080").itemSelected }

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Undo returns to DefaultBackground, the state the collage opened with.
        assertEquals(DefaultBackground, activity.viewModel.collageState.value.background)
        // The menu follows the state: no swatch is marked for the default background.
        waitFor { !colourView(activity, "#008080").itemSelected }
        // With one step undone there is nothing left to undo and one step to redo.
        assertEquals(false, activity.binding.btnUndo.isEnabled)
        assertEquals(true, activity.binding.btnRedo.isEnabled)

        activity.binding.btnRedo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ColorBackground("#008080"), activity.viewModel.collageState.value.background)
        // After redo the history is back at its newest step.
        assertEquals(false, activity.binding.btnRedo.isEnabled)
        // The layout stays; undo only steps through the edits made on it.
        assertEquals("grid_3", activity.viewModel.collageState.value.selectedTemplate?.id)
    }

    @Test
    fun aCollageWideAdjustmentIsAHistoryStepAndCloseEndsTheAdjustMenu() {
        val activity = open(3)
        // Tab 3 is the adjust menu, and opening it also shows the adjust toolbar.
        menu(activity, 3)
        assertEquals(android.view.View.VISIBLE, activity.binding.adjustLayout.toolbar.visibility)
        val menu = activity.binding.bottomMenu.adjustMenu
        // The first adjustment item, set to its maximum and applied through the listener the way
        // the slider would apply it.
        val item = menu.menuController.items.first()
        item.setValue(item.max)
        menu.adjustListener!!.onAdjustApplied(item)
        shadowOf(Looper.getMainLooper()).idle()
        // The state keeps values by item id, so the applied maximum can be read back under
        // item.id.
        assertEquals(item.max, activity.viewModel.collageState.value.adjustState!!.values[item.id])
        assertEquals(true, activity.binding.btnUndo.isEnabled)

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Undo removes the whole adjust state instead of restoring an older value, since this was
        // the only adjust step.
        assertNull(activity.viewModel.collageState.value.adjustState)

        activity.binding.btnAdjustClose.performClick()
        // Close hides the toolbar straight away, with no looper idle needed.
        assertEquals(android.view.View.GONE, activity.binding.adjustLayout.toolbar.visibility)
        // Its tab brings it back.
        menu(activity, 3)
        assertEquals(android.view.View.VISIBLE, activity.binding.adjustLayout.toolbar.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun threePhotosSaveInTheChosenLayoutWithItsBorderOnTheChosenBackground() {
        val activity = open(3)
        // The screen as a user first sees it: the collage on the canvas over the layout menu and the menu tabs.
        waitFor { (0 until activity.binding.layoutList.childCount).all { (activity.binding.layoutList.getChildAt(it) as CollageLayoutItemView).binding.thumbnailView.drawable != null } }
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(screen))
        // The screenshot is written under target/ to be looked at; nothing is asserted on it.
        File("target/collage-screen.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        menu(activity, 2)
        // A black background makes the border stand out from the red, green and blue photos in the
        // pixel checks below.
        colourView(activity, "#000000").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        saveInTheStandardTier(activity)
        // CollageFlowCollector: the loading dialog while saving, then the save dialog with the saved file; the state goes back to idle.
        assertTrue(activity.loadingDialog != null)
        waitFor { activity.saveResultDialog?.savedUri != null }
        // After the save the pending state returns to SaveIdle.
        assertEquals(SaveIdle, activity.viewModel.pendingState.value)
        // The loading dialog is either being removed or no longer attached.
        assertTrue(activity.loadingDialog!!.isRemoving || !activity.loadingDialog!!.isAdded)
        val saved = activity.saveResultDialog!!.savedPath!!
        // A copy of the saved JPEG is kept under target/; the checks below read the original file.
        File(saved).copyTo(File("target/collage-save.jpg"), overwrite = true)
        val collage = BitmapFactory.decodeFile(saved)
        // The grid of three: 900 x 900, a wide cell over two, the photos in the picked order.
        assertEquals(900, collage.width)
        assertEquals(900, collage.height)
        // JPEG compression shifts colours, so each channel only has to fall within 40 of the
        // expected value.
        fun near(expected: Int, x: Int, y: Int) {
            val actual = collage.getPixel(x, y)
            assertTrue("pixel $x,$y is ${Integer.toHexString(actual)}",
                Math.abs(Color.red(actual) - Color.red(expected)) < 40 && Math.abs(Color.green(actual) - Color.green(expected)) < 40 &&
                    Math.abs(Color.blue(actual) - Color.blue(expected)) < 40)
        }
        // The wide top cell spans 0..450 in y, so (450, 225) is its centre and shows the first
        // photo, red.
        near(Color.RED, 450, 225)
        // The bottom-left cell is x 0..450, y 450..900, centred at (225, 675), and shows green.
        near(Color.GREEN, 225, 675)
        // The bottom-right cell shows blue; y 600 lies inside that cell, below the horizontal
        // border at 450.
        near(Color.BLUE, 675, 600)
        // The 14 px border (7 px on each cell's side) shows the black background between the cells and at the edges.
        near(Color.BLACK, 450, 675)
        // y 450 is the seam between the top cell and the bottom row.
        near(Color.BLACK, 450, 450)
        // x 2 is inside the 7 px outer border on the left edge.
        near(Color.BLACK, 2, 225)

        // The save dialog's share hands the saved collage to the share sheet.
        activity.saveResultDialog!!.onShareClick!!.invoke("share")
        val chooser = shadowOf(activity).nextStartedActivity
        // Share goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The wrapped send intent carries the saved URI as its stream.
        assertEquals(activity.saveResultDialog!!.savedUri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theFilterMenuListsTheBackendsFiltersAndAFreeFilterIsAHistoryStepSavedIntoTheCells() {
        val activity = open(3)
        menu(activity, 4)
        val menu = activity.binding.bottomMenu.filterMenu
        // FilterMenuCollector: one tab per category of the view model's filters.
        val tabs = menu.requireViewById<TabLayout>(ixvelio.app.remove.R.id.category_tab)
        // The tabs come out as exactly "basic" and "pro", in that order.
        assertEquals(listOf("basic", "pro"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // A pro filter sends a user without pro to the plan and leaves the collage as it was.
        menu.callbacks!!.onFilterSelection(proFilter(activity), 4)
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The pro filter leaves filterState null, so the collage has no filter.
        assertNull(activity.viewModel.collageState.value.filterState)

        menu.callbacks!!.onFilterSelection(freeFilter(activity), 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The free filter is recorded as the collage's filter state.
        assertEquals(freeFilter(activity), activity.viewModel.collageState.value.filterState!!.filterItem)
        assertEquals(true, activity.binding.btnUndo.isEnabled)

        menu(activity, 2)
        // A black background so the border can be told apart from the filtered photos.
        colourView(activity, "#000000").performClick()
        saveInTheStandardTier(activity)
        waitFor { activity.saveResultDialog?.savedUri != null }
        val collage = BitmapFactory.decodeFile(activity.saveResultDialog!!.savedPath)
        // The filter's lookup turns the red photo green, the green one blue and the blue one red; the border stays black.
        assertTrue(Color.green(collage.getPixel(450, 225)) > 215 && Color.red(collage.getPixel(450, 225)) < 40)
        // The green bottom-left cell is now blue and the blue bottom-right cell is now red.
        assertTrue(Color.blue(collage.getPixel(225, 675)) > 215 && Color.red(collage.getPixel(675, 675)) > 215)
        // The seam at y 450 stays black, so the filter does not touch the background.
        assertTrue(Color.red(collage.getPixel(450, 450)) < 40)

        // Two undos are needed because the colour pick after the filter is a history step too: the
        // first removes the colour, the second the filter.
        activity.binding.btnUndo.performClick()
        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.viewModel.collageState.value.filterState)
    }

    /** The stand-in's free filter whose lookup moves each colour to the next (red to green). */
    private fun freeFilter(activity: MineBexActivity) = activity.viewModel.lutFilters.value.first { it.name == "Sketch" }

    /**
     * The first filter marked premium, used for the tests that check a user without pro is sent to
     * the plan.
     */
    private fun proFilter(activity: MineBexActivity) = activity.viewModel.lutFilters.value.first { it.premium }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSelectedCellsMenuFiltersAdjustsAndRotatesThatCellAloneAsHistorySteps() {
        val activity = open(3)
        val binding = activity.binding
        // Selects a cell through its tagged button and lets the submenu update.
        fun select(i: Int) {
            binding.cellList.findViewWithTag<Button>(activity.collageItems[i].id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Clicks one of the cell submenu's tools by view id.
        fun tap(id: Int) = binding.subMenu.requireViewById<android.view.View>(id).performClick()
        select(0)
        // The cell submenu appears once a cell is selected.
        assertEquals(android.view.View.VISIBLE, binding.subMenu.visibility)
        tap(ixvelio.app.remove.R.id.collage_cell_filter)
        val filterMenu = binding.filterPanel.getFilterMenuView()
        // The filter tool opens the frame container that holds the cell's filter panel.
        assertEquals(android.view.View.VISIBLE, binding.frameContainer.root.visibility)
        // The cell's filter panel has the same two categories as the collage-wide filter menu.
        assertEquals(2, filterMenu.requireViewById<TabLayout>(ixvelio.app.remove.R.id.category_tab).tabCount)
        // A pro filter opens the plan for a user without pro; a free one is the cell's, kept when the panel closes.
        filterMenu.callbacks!!.onFilterSelection(proFilter(activity), 4)
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        filterMenu.callbacks!!.onFilterSelection(freeFilter(activity), 1)
        binding.btnFrameClose.performClick()
        // Closing the panel keeps the free filter on the cell and hides the container.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, binding.frameContainer.root.visibility)
        // The cell filter was recorded as a history step.
        assertEquals(true, binding.btnUndo.isEnabled)
        tap(ixvelio.app.remove.R.id.collage_cell_rotate)
        // One tap on rotate turns the selected cell to 90 degrees.
        assertEquals(90, activity.viewModel.findSelectedItem()!!.rotationDegree)

        // The adjust panel: reset drops an applied value, close keeps it for the selected cell.
        select(1)
        tap(ixvelio.app.remove.R.id.collage_cell_adjust)
        val adjust = binding.adjustPanel.getAdjustMenuView()
        // Opening adjust shows the adjust panel and hides the filter menu in the shared container.
        assertEquals(android.view.View.VISIBLE, adjust.visibility)
        assertEquals(android.view.View.GONE, filterMenu.visibility)
        // The brightness item is set to its maximum and applied, then reset, then applied again
        // before the panel closes.
        val brightness = adjust.menuController.items.first { it.id == "brightness" }
        brightness.setValue(brightness.max)
        adjust.adjustListener!!.onAdjustApplied(brightness)
        binding.btnFrameReset.performClick()
        // Reset clears the cell's adjust state completely.
        assertNull(activity.viewModel.findSelectedItem()!!.adjustState)
        adjust.adjustListener!!.onAdjustApplied(brightness)
        binding.btnFrameClose.performClick()
        // Another cell's adjust panel starts from that cell's values, not the last cell's.
        select(2)
        // The same item object now holds its default again, so selecting a cell loads that cell's
        // values into the panel.
        assertEquals(brightness.defaultValue, brightness.intensity)
        tap(ixvelio.app.remove.R.id.collage_cell_done)
        shadowOf(Looper.getMainLooper()).idle()
        // Done closes the cell submenu.
        assertEquals(android.view.View.GONE, binding.subMenu.visibility)

        saveInTheStandardTier(activity)
        waitFor { activity.saveResultDialog?.savedUri != null }
        val collage = BitmapFactory.decodeFile(activity.saveResultDialog!!.savedPath)
        // The first cell is green through its filter, the second white through its brightness; the third keeps its blue.
        assertTrue(Color.green(collage.getPixel(450, 225)) > 215 && Color.red(collage.getPixel(450, 225)) < 40)
        // Cell two, green at full brightness, has high red and blue at (225, 675), which reads as
        // white.
        assertTrue(Color.red(collage.getPixel(225, 675)) > 215 && Color.blue(collage.getPixel(225, 675)) > 215)
        // Cell three is untouched and stays blue with low red.
        assertTrue(Color.blue(collage.getPixel(675, 675)) > 215 && Color.red(collage.getPixel(675, 675)) < 40)
    }

    @Test
    fun theCellAdjustPanelReopenedAfterAResetShowsTheCellsValues() {
        val activity = open(3)
        val binding = activity.binding
        binding.cellList.findViewWithTag<Button>(activity.collageItems[0].id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tapAdjust = { binding.subMenu.requireViewById<android.view.View>(ixvelio.app.remove.R.id.collage_cell_adjust).performClick() }
        tapAdjust()
        val adjust = binding.adjustPanel.getAdjustMenuView()
        // Sets brightness to its maximum and applies it, the way the slider would, before the
        // reset.
        adjust.menuController.items.first { it.id == "brightness" }.let { it.setValue(it.max); adjust.adjustListener!!.onAdjustApplied(it) }
        binding.btnFrameReset.performClick()
        // Opens the panel again on the same cell after the reset.
        tapAdjust()
        assertNull(activity.viewModel.findSelectedItem()!!.adjustState)
        // The reopened panel's brightness is back at 0f, matching the reset cell.
        assertEquals(0f, adjust.adjustState.values["brightness"])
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
        // The picker is set up for one photo, and returnResultAndFinish makes it return that photo
        // as its result.
        assertEquals(ixvelio.app.remove.screen.picker.data.SelectionType.Single, config.selectionType)
        assertTrue(config.returnResultAndFinish)
        val picked = Uri.fromFile(File(context.cacheDir, "picked.png"))
        shadowOf(activity).receiveResult(toPicker.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        // The replacement is a single transform linking the selected cell's id to the picked URI.
        assertEquals(cell.id to picked, activity.viewModel.collageState.value.transforms.single().let { it.collageItemId to it.replaceUri })
    }

    @Test
    fun theTipShowsOnEachVisitUntilItsOkButtonAndATapOnTheCollageLetsTheSelectedCellGo() {
        val activity = open(2)
        val tip = activity.tipPopup!!
        // The tip is showing as soon as the collage opens.
        assertTrue(tip.isShowing)
        val cell = activity.collageItems[0]
        activity.binding.cellList.findViewWithTag<Button>(cell.id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(cell.id, activity.viewModel.collageState.value.selectedItem?.id)
        activity.binding.collageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A click on the canvas itself clears the selected cell.
        assertNull(activity.viewModel.collageState.value.selectedItem)

        tip.view.requireViewById<Button>(ixvelio.app.remove.R.id.btn_ok).performClick()
        assertTrue(!tip.isShowing)
        // After OK the tip is dismissed and the activity drops its reference to it.
        assertNull(activity.tipPopup)
        // A second collage opened in the same test shows no tip, so OK is remembered beyond this
        // activity.
        assertNull(open(2).tipPopup)
    }

    @Test
    fun theRatioMenuChangesTheCollagesRatioAsAHistoryStep() {
        val activity = open(3)
        // A new collage starts at the square ratio.
        assertEquals(MineBexRatioItem.ASPECT_RATIO_SQUARE, activity.viewModel.collageState.value.selectedRatio)
        val story = ratioChip(activity, MineBexRatioItem.ASPECT_RATIO_STORY)
        // The story chip's label is the editor's crop-flip story string.
        assertEquals(context.getString(ixvelio.app.remove.R.string.editor_tool_crop_flip_story), story.binding.labelView.text.toString())
        story.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MineBexRatioItem.ASPECT_RATIO_STORY, activity.viewModel.collageState.value.selectedRatio)
        // Both chips are looked up again after the change, since the list may have rebound their
        // views.
        assertTrue(ratioChip(activity, MineBexRatioItem.ASPECT_RATIO_STORY).isSelected)
        assertEquals(false, ratioChip(activity, MineBexRatioItem.ASPECT_RATIO_SQUARE).isSelected)

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Undo brings the square ratio back.
        assertEquals(MineBexRatioItem.ASPECT_RATIO_SQUARE, activity.viewModel.collageState.value.selectedRatio)
    }

    @Test
    fun theAdjustSubMenuAppliesAnAdjustmentAndItsBarsCloseHidesTheAdjustToolbar() {
        val activity = open(3)
        val subMenu = activity.binding.adjustSubMenu
        val menu = subMenu.adjustMenuView
        // The submenu fills its items after launch, so the test waits for them.
        waitFor { menu.menuController.items.isNotEmpty() }
        val item = menu.menuController.items.first()
        item.setValue(item.max)
        menu.adjustListener!!.onAdjustApplied(item)
        shadowOf(Looper.getMainLooper()).idle()
        // The close button sits in the submenu's bottom bar, not in the top bar.
        subMenu.bottomBarView.requireViewById<android.view.View>(ixvelio.app.remove.R.id.close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, activity.binding.adjustLayout.toolbar.visibility)
        // Close goes back to the last history step, which the applied adjustment is.
        assertEquals(item.max, activity.viewModel.collageState.value.adjustState!!.values[item.id])
        // The applied adjustment is still a step that can be undone.
        assertEquals(true, activity.binding.btnUndo.isEnabled)
    }

    @Test
    fun theProBadgeOpensThePremiumPlanForTheLayout() {
        val activity = open(3)
        layoutChip(activity, "side_3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.proBadge.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, started.component!!.className)
        // The plan receives "select_template" as its source extra.
        assertEquals("select_template", started.getStringExtra("source"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBorderSizeSliderWidensTheSavedBorderBetweenTheCellsAndUndoRestoresIt() {
        val activity = open(3)
        menu(activity, 2)
        // A black background so the wider border can be told apart from the photos.
        colourView(activity, "#000000").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        menu(activity, 1)
        // The border menu is tab 1.
        val slider = activity.binding.bottomMenu.borderMenu.sliderBorderSize
        // The border starts at 14.
        assertEquals(14f, slider.value)
        // A tap at the track's end lets the size slider go at its largest size, a history step.
        val x = slider.width - 1f
        val y = slider.height / 2f
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The maximum border width is 60.
        assertEquals(60f, activity.viewModel.collageState.value.borderWidth)

        saveInTheStandardTier(activity)
        waitFor { activity.saveResultDialog?.savedUri != null }
        val collage = BitmapFactory.decodeFile(activity.saveResultDialog!!.savedPath)
        fun pixel(x: Int) = collage.getPixel(x, 675)
        // 30 px of each cell's side are border now: black where the 14 px border showed the photos.
        for (x in intArrayOf(430, 470)) assertTrue("pixel $x is ${Integer.toHexString(pixel(x))}", Color.red(pixel(x)) < 40 && Color.green(pixel(x)) < 40)
        // Just outside the border, x 400 still shows the green photo and x 500 the blue one.
        assertTrue(Color.green(pixel(400)) > 215 && Color.blue(pixel(500)) > 215)

        activity.binding.btnUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(14f, activity.viewModel.collageState.value.borderWidth)
        // The slider follows the undone state and shows 14 again.
        assertEquals(14f, slider.value)
        // Undo removed only the border step, so the black background that came before it stays.
        assertEquals(ColorBackground("#000000"), activity.viewModel.collageState.value.background)
    }

    @Test
    fun aPhotoMovedLeftInItsCellKeepsItsPlaceWhenTheCellIsRefitted() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val cell = app.collage2.CollageFrameView(activity)
        // The cell is 300 x 300 px inside a FrameLayout.
        activity.setContentView(android.widget.FrameLayout(activity).apply { addView(cell, android.widget.FrameLayout.LayoutParams(300, 300)) })
        cell.imageSize = android.util.Size(600, 300)
        // Fits a 600 x 300 image into the 300 x 300 frame and centres it, so x is (300 - 600) / 2
        // = -150.
        cell.fitImageToFrame(300, 300, true)
        // Idling lets the fit that was posted to the main looper finish before x is moved.
        shadowOf(Looper.getMainLooper()).idle()
        // Centred, the 600 px wide photo sits at -150; the user drags it 50 px to the left.
        cell.imageView.x = -200f

        // The refit passes false and must leave the dragged x of -200 where it is.
        cell.fitImageToFrame(300, 300, false)
        assertEquals(-200f, cell.imageView.x)
    }
}
