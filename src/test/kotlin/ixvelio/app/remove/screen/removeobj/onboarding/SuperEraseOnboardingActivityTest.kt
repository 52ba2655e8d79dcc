package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Looper
import android.view.View
import android.widget.ImageView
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
    fun aChosenSampleIsScannedErasedAndShownInTheResultStep() {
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

        // Step 3: the result step shows the erased sample beside the original and saves it.
        waitUntil { activity.findViewById<ImageView>(R.id.img_after)?.drawable != null }
        assertEquals(R.id.super_erase_result, activity.nav().currentDestination?.id)
        assertNotNull(activity.findViewById<ImageView>(R.id.img_before)!!.drawable)
        activity.findViewById<View>(R.id.save)!!.performClick()
        val result = activity.supportFragmentManager.findFragmentById(R.id.super_erase_nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<SuperEraseResultFragment>().single()
        waitUntil { result.childFragmentManager.fragments.any { it is app.popup.LoadingDialogFragment } }
        assertTrue(result.childFragmentManager.fragments.any { it is app.popup.LoadingDialogFragment })
    }
}
