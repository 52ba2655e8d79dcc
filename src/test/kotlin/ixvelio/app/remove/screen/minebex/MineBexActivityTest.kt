package ixvelio.app.remove.screen.minebex

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.Button
import app.ads2.AdsManager
import app.minebex.state.TemplateSuccess
import app.network.auth.ConnectivityMonitor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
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
        {"id":"row3","name":"Row 3","width":900,"height":300,"concepts":[{"id":"a","position":{}},{"id":"b","position":{}},{"id":"c","position":{}}]},
        {"id":"pro3","name":"Pro 3","width":300,"height":900,"required_pro":true,"concepts":[{"id":"a","position":{}},{"id":"b","position":{}},{"id":"c","position":{}}]}
    ]}"""

    private fun open(photos: Int): MineBexActivity {
        val api = java.lang.reflect.Proxy.newProxyInstance(ConnectivityMonitor::class.java.classLoader, arrayOf(ConnectivityMonitor::class.java)) { _, method, _ ->
            if (method.name == "fetchRemoteTemplates") Response.success(JsonParser.parseString(layouts) as JsonObject)
            else throw java.io.IOException("not used here")
        } as ConnectivityMonitor
        loadKoinModules(module { single<ConnectivityMonitor> { api }; single { AdsManager(context) } })
        val uris = ArrayList((0 until photos).map { i ->
            val file = File(context.cacheDir, "photo$i.png")
            file.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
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

    private fun layoutIds(activity: MineBexActivity) =
        (activity.viewModel.templateState.value as TemplateSuccess).templates.map { (it as Template).id }

    @Test
    fun threePhotosGetTheThreeCellLayoutsAndAProLayoutSavesOnlyThroughThePurchase() {
        val activity = open(3)
        assertEquals(listOf("row3", "pro3"), layoutIds(activity))
        // The first layout is chosen and its cells take the photos in order.
        assertEquals("row3", activity.viewModel.collageState.value.selectedTemplate?.id)
        assertEquals(listOf("photo0.png", "photo1.png", "photo2.png"), activity.collageItems.map { it.uri.lastPathSegment })

        activity.binding.layoutList.findViewWithTag<Button>("pro3").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("pro3", activity.viewModel.collageState.value.selectedTemplate?.id)
        assertEquals(android.view.View.VISIBLE, activity.binding.proBadge.visibility)
        activity.binding.btnSave.performClick()
        assertEquals(PremiumPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.binding.layoutList.findViewWithTag<Button>("row3").performClick()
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
        activity.binding.layoutList.findViewWithTag<Button>("pro3").performClick()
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
}
