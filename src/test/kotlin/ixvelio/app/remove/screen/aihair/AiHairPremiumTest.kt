/*
 * Checks how the view model of AiHairActivity follows outside state: the plan flag and the result
 * holder. Each test opens the screen on a photo file with BackendServer running and waits for
 * styles. tearDown turns the plan off and stops the server. Changes are made after the screen is
 * up, and the tests then wait for uiState to follow them.
 */
package ixvelio.app.remove.screen.aihair

import android.content.Intent
import android.net.Uri
import app.aitools.idleUntil as waitFor
import app.aitools.photo
import app.coroutines.AppBridge
import app.result.ResultHolder
import ixvelio.app.remove.data.ProPresetPreview
import org.junit.After
import org.junit.Assert.assertEquals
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
class AiHairPremiumTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun tearDown() {
        AppBridge.applyPlanFlag(false)
        BackendServer.stop()
    }

    private fun open(): AiHairActivity {
        val intent = Intent(context, AiHairActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(AiHairActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel2.uiState.value.styles.isNotEmpty() }
        return activity
    }

    @Test
    fun aPremiumStyleWithAPreviewTransformsOnceTheUserIsPremium() {
        val viewModel = open().viewModel2
        val style = viewModel.uiState.value.styles.first()
        // The first style copied as premium with one preview pair; while the user is unpaid, no
        // result appears.
        viewModel.selectStyle(style.copy(isPremium = true, proPresetPreviews = listOf(ProPresetPreview("a.png", "b.png"))))
        waitFor { false }
        assertNull(viewModel.uiState.value.currentResult)

        // Only the plan changes here; the held selection then transforms without a second
        // selectStyle.
        AppBridge.applyPlanFlag(true)
        waitFor { viewModel.uiState.value.currentResult != null }
        assertNotNull(viewModel.uiState.value.currentResult)
        assertTrue(viewModel.uiState.value.isProUser)
        assertTrue(server.log.contains("POST /api/v1/hair/transform 200"))
    }

    @Test
    fun theRemainingPreviewQuotaIsTheScreensAvailableSaveCount() {
        val viewModel = open().viewModel2
        // Sets the holder directly with 3 as its second argument, and uiState is expected to
        // report 3 as availableSaveCount.
        viewModel.result.value = ResultHolder(null, 3)
        waitFor { viewModel.uiState.value.availableSaveCount == 3 }
        assertEquals(3, viewModel.uiState.value.availableSaveCount)
    }
}
