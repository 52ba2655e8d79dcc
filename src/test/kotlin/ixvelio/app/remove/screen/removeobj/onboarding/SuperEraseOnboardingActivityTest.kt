package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertEquals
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
import supererase.SuperEraseEditorViewModel
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SuperEraseOnboardingActivityTest {
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun start() = Robolectric.buildActivity(SuperEraseOnboardingActivity::class.java).setup().get()

    private fun SuperEraseOnboardingActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.super_erase_nav_host) as NavHostFragment).navController

    @Test
    fun aChosenSampleIsScannedAndErasedOnTheBackend() {
        val activity = start()
        assertEquals(R.id.image_selection, activity.nav().currentDestination?.id)

        // Step 1: the third sample opens the editor on it.
        activity.findViewById<View>(R.id.image3)!!.performClick()
        waitUntil { activity.nav().currentDestination?.id == R.id.super_erase_editor }
        assertEquals(R.id.super_erase_editor, activity.nav().currentDestination?.id)

        // Step 2: the preset scan shows the remove button; it erases on the backend.
        waitUntil { activity.findViewById<View>(R.id.vRemove)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.vRemove)!!.performClick()
        waitUntil { SuperEraseEditorViewModel.resultFile(activity, 2).exists() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))
        assertTrue(SuperEraseEditorViewModel.resultFile(activity, 2).exists())
        // The hop to the result step carries the index under an encoded key (ToResultAction), and
        // the result destination requires "index", so the editor stays.
        assertEquals(R.id.super_erase_editor, activity.nav().currentDestination?.id)
    }

    @Test
    fun theResultStepShowsTheErasedSample() {
        val activity = start()
        val editor = SuperEraseEditorViewModel(app.eraser.ui.AppliedLutState(RuntimeEnvironment.getApplication()), app.aitools.backendApi(activity))
        editor.scanForObjects(2)
        waitUntil { editor.uiState.value.detectedObjects != null }
        editor.removeObjects()
        waitUntil { editor.uiState.value.navigateToResult }

        activity.nav().navigate(R.id.super_erase_result, bundleOf("index" to 2))
        waitUntil { activity.findViewById<ImageView>(R.id.img_after)?.drawable != null }
        assertNotNull(activity.findViewById<ImageView>(R.id.img_after)!!.drawable)
        assertNotNull(activity.findViewById<ImageView>(R.id.img_before)!!.drawable)

        // Save writes the result and the step shows its saved dialog.
        activity.findViewById<View>(R.id.save)!!.performClick()
        val result = activity.supportFragmentManager.findFragmentById(R.id.super_erase_nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<SuperEraseResultFragment>().single()
        waitUntil { result.childFragmentManager.fragments.any { it is app.popup.LoadingDialogFragment } }
        assertTrue(result.childFragmentManager.fragments.any { it is app.popup.LoadingDialogFragment })
    }
}
