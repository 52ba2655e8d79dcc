package ixvelio.app.remove.screen.removeobj.onboarding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.coroutines.AppBridge
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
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
import java.io.File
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

    /**
     * The onboarding as a returning user reaches it: home queues its Super Erase tip (the earlier tips
     * seen), and the tip's Try now closes it and starts the screen.
     */
    private fun start(): SuperEraseOnboardingActivity {
        val context = RuntimeEnvironment.getApplication()
        AppBridge.setBoolean(context, "first_launch", false)
        for (seen in listOf("IS_AI_ASSISTANT_ONBOARDING_SHOWN", "IS_PHOTO_COLLAGE_ONBOARDING_SHOWN", "IS_AI_SKIN_ONBOARDING_SHOWN")) AppBridge.setBoolean(context, seen, true)
        AppBridge.setInt(context, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 1)
        val homeController = Robolectric.buildActivity(HomeComposeActivity::class.java).setup()
        val home = homeController.get()
        waitUntil { tryNow(home) != null }
        assertTrue(AppBridge.getBoolean(context, "IS_SUPER_ERASE_ONBOARDING_SHOWN", false))
        val view = home.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/home-super-erase-tip.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        tryNow(home)!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { tryNow(home) == null }
        assertTrue(home.viewModel.popupState.value.popups.isEmpty())
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SuperEraseOnboardingActivity::class.java.name, started.component!!.className)
        homeController.pause().stop().destroy()
        return Robolectric.buildActivity(SuperEraseOnboardingActivity::class.java, started).setup().get()
    }

    private fun tryNow(home: HomeComposeActivity): SemanticsNode? {
        fun root(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        return root(home.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull {
            it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Try now" } && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
    }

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
