/*
 * Covers how AiArtActivity loads its style list and how a premium selection waits for the plan.
 * Each test opens the screen on a photo file while BackendServer runs. tearDown clears the plan
 * flag and stops the server, so a test that stops the server early or turns premium on leaves
 * nothing behind. Style data, the loading and failure flags, the selection result and the pro flag
 * are all read from the uiState of getViewModel2.
 */
package ixvelio.app.remove.screen.aiart

import android.content.Intent
import android.net.Uri
import app.aitools.idleUntil as waitFor
import app.aitools.photo
import app.coroutines.AppBridge
import app.popup.MessageDialog
import app.restyle.ErrorAction
import ixvelio.app.remove.data.ProPresetPreview
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class AiArtStylesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A var, because the retry test starts a second server and keeps that one for later log
     * checks.
     */
    private var server = BackendServer.start()

    @After
    fun tearDown() {
        AppBridge.applyPlanFlag(false)
        BackendServer.stop()
    }

    private fun open(): AiArtActivity {
        val intent = Intent(context, AiArtActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        return Robolectric.buildActivity(AiArtActivity::class.java, intent).setup().get()
    }

    @Test
    fun theStylesComeInTheirCategoriesWithAllFirstAndSelected() {
        val activity = open()
        val state = activity.getViewModel2().uiState
        waitFor { state.value.styleCategories.isNotEmpty() }

        // The all category comes first, with its text from resources, followed by the backend's
        // categories in order. styles holds every style, and index 2 is the modern category with
        // its two styles.
        assertEquals(listOf(context.getString(ixvelio.app.remove.R.string.anime_category_all), "classic", "modern"),
            state.value.styleCategories.map { it.categoryName })
        assertEquals(listOf("watercolor", "sketch", "comic", "vintage", "neon"), state.value.styles.map { it.styleId })
        assertEquals(listOf("vintage", "neon"), state.value.styleCategories[2].effects.map { it.styleId })
        assertFalse(state.value.isLoadingStyle)
        assertTrue(server.log.contains("GET /api/v1/anime/styles 200"))
    }

    @Test
    fun aFailedStyleLoadShowsTheErrorAndItsRetryLoadsThem() {
        // Stopped before open, so the very first style request fails.
        BackendServer.stop()
        val activity = open()
        val state = activity.getViewModel2().uiState
        // Both the failure flag and the MessageDialog must appear before the checks run.
        waitFor { state.value.isLoadStyleFailed && activity.supportFragmentManager.fragments.any { it is MessageDialog } }
        assertTrue(state.value.isLoadStyleFailed)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialog })
        assertFalse(state.value.isLoadingStyle)
        assertTrue(state.value.styles.isEmpty())

        server = BackendServer.start()
        // Asks for the styles again through the error-action path, now that a server answers.
        activity.onErrorAction(ErrorAction.LOAD_STYLES)
        waitFor { state.value.styles.isNotEmpty() }
        assertEquals(5, state.value.styles.size)
        assertFalse(state.value.isLoadStyleFailed)
    }

    @Test
    fun aPremiumStyleWithAPreviewTransformsOnceTheUserIsPremium() {
        val activity = open()
        val viewModel = activity.getViewModel2()
        waitFor { viewModel.uiState.value.styles.isNotEmpty() }
        val style = viewModel.uiState.value.styles.first()
        // A loaded style copied as premium with one preview pair; for a free user, selecting it
        // yields no result.
        viewModel.selectEffect(style.copy(isPremium = true, proPresetPreviews = listOf(ProPresetPreview("a.png", "b.png"))))
        waitFor { false }
        assertNull(viewModel.uiState.value.currentResult)

        // Turning the plan on is the only change; the transform then runs without a second
        // selection.
        AppBridge.applyPlanFlag(true)
        waitFor { viewModel.uiState.value.currentResult != null }
        assertNotNull(viewModel.uiState.value.currentResult)
        assertTrue(viewModel.uiState.value.isProUser)
        assertTrue(server.log.any { it.startsWith("POST /api/v1/anime 200") })
    }
}
