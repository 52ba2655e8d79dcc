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

    @Test
    fun aChosenSampleIsErasedOnTheBackendAndItsResultShown() {
        val activity = Robolectric.buildActivity(SuperEraseOnboardingActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.super_erase_nav_host) as NavHostFragment
        val nav = host.navController
        assertEquals(R.id.image_selection, nav.currentDestination?.id)

        // Step 1: the third sample.
        activity.findViewById<View>(R.id.image3).performClick()
        waitUntil { nav.currentDestination?.id == R.id.super_erase_editor }
        assertEquals(R.id.super_erase_editor, nav.currentDestination?.id)

        // Step 2: the preset scan shows the remove button; it erases on the backend.
        waitUntil { activity.findViewById<View>(R.id.vRemove)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.vRemove).performClick()
        waitUntil { nav.currentDestination?.id == R.id.super_erase_result }
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))

        // Step 3: the erased sample is shown.
        assertEquals(R.id.super_erase_result, nav.currentDestination?.id)
        waitUntil { (activity.findViewById<ImageView>(R.id.img_after)?.drawable) != null }
        assertNotNull(activity.findViewById<ImageView>(R.id.img_after).drawable)
    }
}
