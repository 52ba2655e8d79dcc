/*
 * Runs the super-erase flow against BackendServer: a sample is scanned into detected objects, the
 * objects are erased, and the result is loaded, compared pixel by pixel and saved. A second test
 * revokes tokens after the scan so the erase is refused and the editor does not move on. waitUntil
 * advances the main looper's clock on each round so delayed work runs as well.
 */
package supererase

import android.graphics.Color
import android.os.Looper
import app.aitools.backendApi
import app.eraser.ui.AppliedLutState
import app.remove.scan.ImageProcessor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SuperEraseOnboardingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            // idleFor moves the looper clock forward 100 ms, so posted and delayed tasks due in
            // that window run each round. With 200 rounds plus a 10 ms sleep each, it returns
            // quietly when the condition never holds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Builds the editor, scans the sample at the given index and returns once the detected objects
     * are set.
     */
    private fun scanned(sample: Int): SuperEraseEditorViewModel {
        val editor = SuperEraseEditorViewModel(AppliedLutState(context), backendApi(context))
        editor.scanForObjects(sample)
        waitUntil { editor.uiState.value.detectedObjects != null }
        return editor
    }

    @Test
    fun theChosenSampleIsScannedErasedAndItsResultSaved() {
        // Sample 2 of the six: a car (suggested) and a sign.
        val editor = scanned(1)
        val objects = editor.uiState.value.detectedObjects!!
        // Objects keep the ids obj0 and obj1 in that order.
        assertEquals(listOf("obj0", "obj1"), objects.map { it.id })
        // Every detected object carries a non-empty mask.
        assertTrue(objects.all { it.mask.isNotEmpty() })

        editor.removeObjects()
        // navigateToResult is set only once the erase completes.
        waitUntil { editor.uiState.value.navigateToResult }
        assertTrue(server.log.contains("POST /api/v1/objects/erase 200"))

        // The result screen is built on its own with a new AppliedLutState and loads the output
        // for the same sample index, 1.
        val result = PaywallMode(AppliedLutState(context), ImageProcessor())
        result.initOutputBitmap(1)
        waitUntil { result.uiState.value.afterImage != null }
        val before = result.uiState.value.beforeImage!!
        val after = result.uiState.value.afterImage!!
        // The car is filled from the road around it; the sign, not suggested, stays.
        assertNotEquals(before.getPixel(120, 290), after.getPixel(120, 290))
        assertEquals(Color.rgb(40, 40, 40), after.getPixel(250, 120))
        // (10, 10) is untouched by the erase and matches the original.
        assertEquals(before.getPixel(10, 10), after.getPixel(10, 10))

        result.saveResult()
        // The saved message flag is set once saving completes.
        waitUntil { result.uiState.value.showSavedMessage }
        assertTrue(result.uiState.value.showSavedMessage)
    }

    @Test
    fun aRefusedEraseStaysOnTheEditor() {
        val editor = scanned(0)
        // The scan has already succeeded, so only the erase that follows meets revoked tokens.
        server.revokeTokens()

        editor.removeObjects()
        // Waiting for both the logged erase request and isRemoving to go false ensures the failure
        // has been handled before the navigate flag is read.
        waitUntil { server.log.any { it.startsWith("POST /api/v1/objects/erase") } && !editor.uiState.value.isRemoving }

        // After the 401 the editor stays put and does not navigate to the result.
        assertFalse(editor.uiState.value.navigateToResult)
        assertTrue(server.log.contains("POST /api/v1/objects/erase 401"))
    }
}
