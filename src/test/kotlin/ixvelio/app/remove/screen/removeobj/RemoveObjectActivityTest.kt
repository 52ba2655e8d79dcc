/*
 * Robolectric tests for RemoveObjectActivity, run against a local backend server whose request log
 * ("METHOD path status") the tests inspect. Each test picks a 40x30 photo holding two coloured
 * blocks through the home screen, opens the activity on it, and usually waits for the scan's
 * detected objects. The tests erase by brush stroke or by a scanned object, save to the gallery,
 * step undo and redo, rebuild the screen, lose the backend, answer the back popup, walk the
 * tutorial and try Super Erase as an unpaid and a paid user. Results are read from the view
 * model's bitmap and session flows and compared pixel by pixel with the photo.
 */
package ixvelio.app.remove.screen.removeobj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.aitools.idleUntil
import app.aitools.pickFromHome
import app.aitools.pickOnHome
import app.aitools.waitFor
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import removeobject.RemoveObjectViewModel
import standin.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Started when the test object is built; JUnit 4 builds one instance per test, so each test
     * starts a server here and stopServer ends it.
     */
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    /** A 40x30 photo, white with a red 10x8 block at (12, 9) and a blue 6x5 one at (28, 20): two objects for the scan. */
    private fun pickedIntent(): Intent {
        val file = File(context.cacheDir, "remove_pick.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // The red block covers x 12..21 and y 9..16. The blue block covers x 28..33 and y 20..24.
        // Everything else is white, so pixel (2, 2) is always background.
        for (y in 9 until 17) for (x in 12 until 22) bitmap.setPixel(x, y, Color.RED)
        for (y in 20 until 25) for (x in 28 until 34) bitmap.setPixel(x, y, Color.BLUE)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // pickFromHome returns the intent home started and the URI it inserted. The asserts pin
        // that home opens RemoveObjectActivity and passes that URI as the "uri" extra.
        val (started, inserted) = pickFromHome(context, "remove_object", file)
        assertEquals(RemoveObjectActivity::class.java.name, started!!.component!!.className)
        assertEquals(inserted, started.getParcelableExtra<Uri>("uri"))
        return started
    }

    /**
     * Marks the AI, brush and Super Erase onboarding as shown, so no tutorial overlay covers the
     * pad. Tests that exercise the tutorial skip this call.
     */
    private fun seeTheTutorials() = IxveLioApplication.instance.remoteConfig.apply {
        putBoolean("SHOWN_AI_TUTORIAL", true)
        putBoolean("show_brush", true)
        putBoolean("IS_TURN_ON_SUPER_ERASE_ONBOARDING_SHOWN", true)
    }

    /** The screen on the picked photo, its tutorials already seen, once the scan is back. */
    private fun start(intent: Intent): RemoveObjectActivity {
        seeTheTutorials()
        val activity = Robolectric.buildActivity(RemoveObjectActivity::class.java, intent).setup().visible().get()
        // Waits until the scan has returned its objects and the pad has a width, since stroke
        // coordinates are derived from its laid-out image bounds. The 400 ms of looper time then
        // runs delayed posts that follow.
        waitFor { activity.viewModel.uiStateFlow.value.detectedObjects != null && activity.binding.padView.width > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        return activity
    }

    private fun screenshot(view: View, path: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time and event time are both "now", so every event looks freshly started.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** Strokes across the middle of the red block, in pad coordinates. */
    private fun brushAcrossTheBlock(activity: RemoveObjectActivity) {
        val pad = activity.binding.padView
        val bounds = pad.binding.drawingView.imageBounds
        // sx is the number of displayed pixels per photo pixel. The stroke runs from photo x 14.5
        // to 19.5 along photo row 13, inside the red block, with a brush two photo pixels wide.
        // For example, bounds 400 px wide give sx = 10, a stroke from left + 145 to left + 195,
        // and a 20 px brush.
        val sx = bounds.width() / 40f
        val x0 = bounds.left + 14.5f * sx
        val x1 = bounds.left + 19.5f * sx
        val y = bounds.top + 13f * bounds.height() / 30f
        activity.binding.padView.brushSizePx = (sx * 2).toInt()
        touch(pad, MotionEvent.ACTION_DOWN, x0, y)
        touch(pad, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y)
        touch(pad, MotionEvent.ACTION_MOVE, x1, y)
        touch(pad, MotionEvent.ACTION_UP, x1, y)
        // Idling lets the pad's stroke handling reach the view model before callers check the
        // remove button.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBrushedAreaIsErasedOnTheBackendAndSavedToTheGallery() {
        val activity = start(pickedIntent())
        // start() already waited for the scan, so its request must appear in the server log.
        assertTrue(server.log.contains("POST /api/v1/objects/scan 200"))
        val original = activity.viewModel.bitmapStateFlow.value!!

        brushAcrossTheBlock(activity)
        assertTrue(activity.binding.padView.binding.drawingView.hasBrushStrokes())
        assertEquals(View.VISIBLE, activity.binding.removeButton.visibility)
        val image = activity.viewModel.bitmapStateFlow.value!!
        // The expected mask is built at photo size from the brush bitmap alone (no objects). It
        // must be built before the remove click, because the erase spends the stroke (see below).
        // Mask pixels with red above 127 count as brushed.
        val mask = RemoveObjectViewModel.buildMask(image.width, image.height, emptyList(), activity.binding.padView.getBrushBitmap(), null)

        activity.binding.removeButton.performClick()
        // An unsaved change in the session stack is the sign that the erase result has been
        // applied.
        waitFor { activity.viewModel.sessionStack.hasUnsavedChanges() }
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))
        val erased = activity.viewModel.bitmapStateFlow.value!!

        // The result differs from the photo exactly where the stroke went.
        var brushed = 0
        for (y in 0 until 30) for (x in 0 until 40) {
            if (Color.red(mask.getPixel(x, y)) > 127) {
                brushed++
                assertNotEquals("($x, $y)", original.getPixel(x, y), erased.getPixel(x, y))
            } else {
                // Every pixel outside the mask must match the photo exactly, so the erase is
                // strictly local to the stroke.
                assertEquals("($x, $y)", original.getPixel(x, y), erased.getPixel(x, y))
            }
        }
        assertTrue(brushed > 0)
        // The stroke is spent: the pad shows the result with nothing marked.
        assertFalse(activity.binding.padView.binding.drawingView.hasBrushStrokes())
        screenshot(activity.window.decorView, "target/remove-object-erased.png")

        // Confirming starts the save; idleUntil runs until the result dialog reports a saved URI,
        // which is captured as it appears.
        activity.bottomBar.callbacks!!.onConfirm()
        var saved: Uri? = null
        idleUntil { activity.saveResultDialog?.savedUri?.also { saved = it } != null }
        assertNotNull(saved)

        // The result dialog shows the saved image under its actions, each with its word.
        val dialog = activity.saveResultDialog!!
        waitFor { dialog.binding?.imgResult?.drawable != null }
        val root = dialog.binding!!.root
        for (id in listOf(R.id.tvAction, R.id.tvNewImage, R.id.tvSave)) assertTrue(root.requireViewById<TextView>(id).let { it.isShown && it.text.isNotBlank() })
        screenshot(dialog.requireDialog().window!!.decorView, "target/save-result-dialog.png")
        shadowOf(Looper.getMainLooper()).idle()

        // The saved image is the gallery's newest: home's card lists it first in the picker.
        val picked = pickOnHome("remove_object")!!.getParcelableExtra<Uri>("uri")!!
        assertEquals(saved, picked)
        val back = context.contentResolver.openInputStream(picked)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(40 to 30, back.width to back.height)
        // Pixel (17, 13) lies on the stroke, and PNG round-trips exactly, so the gallery copy
        // keeps the erased value.
        assertEquals(erased.getPixel(17, 13), back.getPixel(17, 13))
    }

    @Test
    fun anObjectPickedFromTheScanIsErasedAndThenShownAsRemoved() {
        val activity = start(pickedIntent())
        val original = activity.viewModel.bitmapStateFlow.value!!
        // The AUTO tool shows the scan's objects as a list, one row per block.
        activity.binding.toolSelector.selectTool(calsatro.SpotlightMode.AUTO)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val list = activity.binding.autoAiView.findViewById<RecyclerView>(R.id.rcvObjects)!!
        assertEquals(2, list.adapter!!.itemCount)

        list.getChildAt(0).performClick()
        val drawing = activity.binding.padView.binding.drawingView
        // Tapping the first row selects only mask_obj0 on the pad, which makes the remove button
        // visible.
        assertEquals(listOf("mask_obj0"), activity.binding.padView.getSelectedIds())
        assertEquals(View.VISIBLE, activity.binding.removeButton.visibility)

        activity.binding.removeButton.performClick()
        waitFor { activity.viewModel.sessionStack.hasUnsavedChanges() }
        shadowOf(Looper.getMainLooper()).idle()
        val erased = activity.viewModel.bitmapStateFlow.value!!
        // Pixel (17, 13) is in the red block and changes; pixel (2, 2) is white background and
        // stays.
        assertNotEquals(original.getPixel(17, 13), erased.getPixel(17, 13))
        assertEquals(original.getPixel(2, 2), erased.getPixel(2, 2))

        // The pad laid out at another size (as when the tool panel under it changes) maps both
        // scanned boxes again: a picked or erased model stays one key.
        val pad = activity.binding.padView
        // Relayout 20 px shorter: the pad must map both scanned boxes again, and (30, 22) in the
        // untouched blue block stays as in the photo.
        pad.measure(View.MeasureSpec.makeMeasureSpec(pad.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pad.height - 20, View.MeasureSpec.EXACTLY))
        pad.layout(pad.left, pad.top, pad.right, pad.bottom - 20)
        assertEquals(2, drawing.objectBoxes.size)
        assertEquals(original.getPixel(30, 22), erased.getPixel(30, 22))

        // The erased object stays in the list, marked removed, and can no longer be picked; the other stays.
        val adapter = activity.binding.autoAiView.adapter
        // After the erase, mask_obj0 counts as removed and nothing stays selected. The adapter
        // keeps the row but flags it removed, and only mask_obj1 is visible for picking.
        assertEquals(setOf("mask_obj0"), drawing.removedMaskIds)
        assertTrue(drawing.selectedMaskIds.isEmpty())
        assertTrue(adapter.objects.first().isRemoved)
        assertEquals(listOf("mask_obj1"), adapter.getVisibleObjects().map { it.requiredMaskId })
        list.getChildAt(0).performClick()
        assertTrue(activity.binding.padView.getSelectedIds().isEmpty())
        // The tap on the first row selects nothing, so the remove button stays hidden.
        assertEquals(View.INVISIBLE, activity.binding.removeButton.visibility)

        // Undo brings the object back.
        activity.binding.topBar.onClicksListener!!.onUndoClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Undoing the erase clears the removed mark on the pad and in the list.
        assertTrue(drawing.removedMaskIds.isEmpty())
        assertFalse(adapter.objects.first().isRemoved)
    }

    /**
     * The erase goes as the first commit's EraseObjectModel parts: the picked object as a mask
     * object over the scan's session, then a stroke over the first result's session, so the
     * second result keeps the first erase.
     */
    @Test
    fun aSecondEraseWorksOnTheFirstResultsSession() {
        val activity = start(pickedIntent())
        val original = activity.viewModel.bitmapStateFlow.value!!
        activity.binding.toolSelector.selectTool(calsatro.SpotlightMode.AUTO)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        activity.binding.autoAiView.findViewById<RecyclerView>(R.id.rcvObjects)!!.getChildAt(0).performClick()
        activity.binding.removeButton.performClick()
        // Each successful erase adds one session item, so the count tells the first commit from
        // the second.
        waitFor { activity.viewModel.sessionStack.items.size == 1 }
        val first = activity.viewModel.bitmapStateFlow.value!!
        assertNotEquals(original.getPixel(17, 13), first.getPixel(17, 13))

        // The MANUAL tool is selected so the pad takes the brush stroke.
        activity.binding.toolSelector.selectTool(calsatro.SpotlightMode.MANUAL)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        brushAcrossTheBlock(activity)
        activity.binding.removeButton.performClick()
        waitFor { activity.viewModel.sessionStack.items.size == 2 }
        val second = activity.viewModel.bitmapStateFlow.value!!
        // Both erases reached the backend.
        assertEquals(2, server.log.count { it == "POST /api/v1/objects/erase 200" })
        // Outside the stroke the second result is the first one, not the photo.
        assertEquals(first.getPixel(13, 10), second.getPixel(13, 10))
        assertNotEquals(original.getPixel(13, 10), second.getPixel(13, 10))
        assertEquals(original.getPixel(2, 2), second.getPixel(2, 2))
    }

    /** A turn of the phone rebuilds the screen over the same view model: the erase stays shown. */
    @Test
    fun anEraseStaysShownWhenTheScreenIsRebuilt() {
        seeTheTutorials()
        // The controller is kept so the same screen can be recreated later.
        val controller = Robolectric.buildActivity(RemoveObjectActivity::class.java, pickedIntent()).setup().visible()
        val activity = controller.get()
        waitFor { activity.viewModel.uiStateFlow.value.detectedObjects != null && activity.binding.padView.width > 0 }
        brushAcrossTheBlock(activity)
        activity.binding.removeButton.performClick()
        waitFor { activity.viewModel.sessionStack.hasUnsavedChanges() }
        val erased = activity.viewModel.bitmapStateFlow.value

        val rebuilt = controller.recreate().get()
        idleUntil { rebuilt.viewModel.bitmapStateFlow.value !== erased }
        // Identity checks: the rebuilt activity holds the very same view model instance and the
        // very same erased bitmap object.
        assertTrue(rebuilt.viewModel === activity.viewModel)
        assertTrue(rebuilt.viewModel.bitmapStateFlow.value === erased)
    }

    /** A scan that fails again on the popup's retry (the backend still out of reach) shows the popup again. */
    @Test
    fun aScanThatFailsAgainOnRetryShowsItsPopupAgain() {
        seeTheTutorials()
        val intent = pickedIntent()
        // Stopping the server after the pick and before launch makes the scan request fail.
        BackendServer.stop()
        val activity = Robolectric.buildActivity(RemoveObjectActivity::class.java, intent).setup().visible().get()
        fun popups() = activity.supportFragmentManager.fragments.filterIsInstance<app.popup.ConfirmDialog>()
        waitFor { popups().size == 1 }
        // Confirming the popup retries the scan, which sets isLoading at once; once loading ends,
        // exactly one new popup must be showing.
        popups().single().binding.vConfirm.performClick()
        assertTrue(activity.viewModel.uiStateFlow.value.isLoading)
        waitFor { !activity.viewModel.uiStateFlow.value.isLoading }
        idleUntil { popups().size == 1 }
        assertEquals(1, popups().size)
    }

    @Test
    fun undoAndRedoTakeBackStrokesFirstThenErases() {
        val activity = start(pickedIntent())
        val original = activity.viewModel.bitmapStateFlow.value!!
        val drawing = activity.binding.padView.binding.drawingView

        brushAcrossTheBlock(activity)
        // While a stroke is pending, undo removes the stroke rather than an erase, and the remove
        // button hides; redo brings the stroke back.
        activity.binding.topBar.onClicksListener!!.onUndoClick()
        assertFalse(drawing.hasBrushStrokes())
        assertEquals(View.INVISIBLE, activity.binding.removeButton.visibility)
        activity.binding.topBar.onClicksListener!!.onRedoClick()
        assertTrue(drawing.hasBrushStrokes())

        activity.binding.removeButton.performClick()
        waitFor { activity.viewModel.sessionStack.hasUnsavedChanges() }
        val erased = activity.viewModel.bitmapStateFlow.value!!

        // With no stroke left, undo and redo step through the erases.
        activity.binding.topBar.onClicksListener!!.onUndoClick()
        // With no stroke left, undo restores the photo's bitmap and hides the preview button; redo
        // restores the erase and shows it again.
        assertEquals(original, activity.viewModel.bitmapStateFlow.value)
        assertFalse(activity.binding.btnPreview.isVisible)
        activity.binding.topBar.onClicksListener!!.onRedoClick()
        assertEquals(erased, activity.viewModel.bitmapStateFlow.value)
        assertTrue(activity.binding.btnPreview.isVisible)
    }

    @Test
    fun backAfterAnEraseAsksFirstAndItsOkClosesTheScreen() {
        val activity = start(pickedIntent())
        brushAcrossTheBlock(activity)
        activity.binding.removeButton.performClick()
        waitFor { activity.viewModel.sessionStack.hasUnsavedChanges() }
        shadowOf(Looper.getMainLooper()).idle()

        // The back popup's buttons run PopupAction: cancel keeps the screen, OK closes it.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel leaves the activity running, and the second back press asks again. The confirm
        // button is what finishes it.
        activity.supportFragmentManager.fragments.filterIsInstance<app.popup.ConfirmDialog>().single().binding.vCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<app.popup.ConfirmDialog>().single().binding.vConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun removeWithNothingMarkedSendsNothing() {
        val activity = start(pickedIntent())
        assertEquals(View.INVISIBLE, activity.binding.removeButton.visibility)

        // Submits the erase action directly, bypassing the hidden button, with nothing marked.
        activity.handleAction(removeobject.SubmitEraseAction.SubmitErase)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(server.log.any { it.startsWith("POST /api/v1/objects/erase") })
        assertFalse(activity.viewModel.sessionStack.hasUnsavedChanges())
        // Passes whether the loading dialog was never created or exists but is not added.
        assertTrue(activity.loadingDialog?.isAdded != true)
    }

    @Test
    fun theFirstLaunchWalksThroughTheTutorialOnce() {
        // The tutorial flags are left unset here, so the first-launch tutorial shows.
        val activity = Robolectric.buildActivity(RemoveObjectActivity::class.java, pickedIntent()).setup().visible().get()
        val next = activity.findViewById<View>(R.id.btnTutorialAction)!!
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.groupTutorialBrush)!!.visibility)

        // The first tap reveals the brush step, and the second hides the whole tutorial container;
        // both flags are then stored true in remote config.
        next.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.groupTutorialBrush)!!.visibility)
        next.performClick()
        assertEquals(View.GONE, (next.parent as View).visibility)
        assertTrue(IxveLioApplication.instance.remoteConfig.getBoolean("SHOWN_AI_TUTORIAL", false))
        assertTrue(IxveLioApplication.instance.remoteConfig.getBoolean("show_brush", false))
    }

    @Test
    fun superEraseForAnUnpaidUserOpensThePremiumSheetAndStaysOffWhenClosed() {
        val activity = start(pickedIntent())
        val switch = activity.binding.superEraseSwitch.binding.superEraseSwitch
        // Turning the switch on as an unpaid user opens the premium sheet instead of enabling
        // Super Erase.
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<app.premium.PremiumBottomSheet>().single()
        waitFor { sheet.view != null }
        // The sheet's CollectPlans waits on its purchase events (a rendezvous channel takes a list only then).
        shadowOf(Looper.getMainLooper()).idle()
        // purchaseEvents behaves as a rendezvous channel: trySend succeeds only while a receiver
        // is already suspended. That is why the looper is idled first, and success here shows the
        // sheet's collection is waiting.
        assertTrue(sheet.viewModel.purchaseEvents.trySend(emptyList()).isSuccess)
        sheet.requireView().requireViewById<View>(R.id.close).performClick()
        // 400 ms of looper time lets the sheet's dismissal and the switch reset finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))

        // No purchase: the switch goes back off and the Super Erase dialog does not open.
        assertFalse(switch.isChecked)
        assertFalse(activity.viewModel.uiStateFlow.value.superEraseEnabled)
        assertTrue(activity.supportFragmentManager.fragments.none { it is app.removeobject.SuperEraseDialog })
    }

    /** DetectionResultApplier sets the switch and the remove button's look from the view model's Super Erase flag. */
    @Test
    fun aPaidUsersSuperEraseTurnsTheRemoveButtonPro() {
        // Sets the plan flag before the screen starts, so the activity begins as a paid user's.
        app.coroutines.AppBridge.applyPlanFlag(true)
        val activity = start(pickedIntent())
        // Before Super Erase is switched on, the remove button shows the FREE look.
        assertEquals(removeobject.ButtonType.FREE, activity.binding.removeButton.type)

        val switch = activity.binding.superEraseSwitch.binding.superEraseSwitch
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.uiStateFlow.value.superEraseEnabled)
        assertTrue(switch.isChecked)
        assertEquals(removeobject.ButtonType.PRO, activity.binding.removeButton.type)
        // A paid user gets no premium sheet; the switch, the view model flag and the PRO button
        // all follow at once.
        assertTrue(activity.supportFragmentManager.fragments.none { it is app.premium.PremiumBottomSheet })
    }

    @Test
    fun tappingTheBrushSpotlightClosesTheTutorialOnTheBrushTool() {
        // Only SHOWN_AI_TUTORIAL is set, so the tutorial opens on its brush step.
        IxveLioApplication.instance.remoteConfig.putBoolean("SHOWN_AI_TUTORIAL", true)
        val activity = Robolectric.buildActivity(RemoveObjectActivity::class.java, pickedIntent()).setup().visible().get()
        val tutorial = activity.tutorialBinding!!
        assertEquals(View.VISIBLE, tutorial.brushGroup.visibility)

        tutorial.tutorialBrush.performClick()
        // Tapping the brush spotlight hides the tutorial, stores show_brush, and leaves the manual
        // tools shown instead of the auto object list.
        assertEquals(View.GONE, tutorial.root.visibility)
        assertTrue(IxveLioApplication.instance.remoteConfig.getBoolean("show_brush", false))
        assertTrue(activity.binding.manualTools.isVisible)
        assertFalse(activity.binding.autoAiView.isVisible)
    }
}
