/*
 * Tests the restyle screen against a local BackendServer. open() starts it on a file photo and
 * waits until the style list has loaded. One test taps the first style, confirms, and checks the
 * saved result. The other stops the backend and checks that an error popup shows and confirm saves
 * nothing.
 */
package ixvelio.app.remove.screen.restyle

import app.aitools.savedResult
import app.aitools.idleUntil as waitFor
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.aitools.photo
import app.popup.MessageDialog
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
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestyleActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The server starts with each test instance. Its log confirms the restyle request reached it.
     */
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    private fun open(): RestyleActivity {
        val intent = Intent(context, RestyleActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(RestyleActivity::class.java, intent).setup().get()
        // The styles come from the backend, so every test waits for them before acting.
        waitFor { activity.viewModel.uiState.value.availableStyles.isNotEmpty() }
        return activity
    }

    @Test
    fun aTappedStyleRestylesThePhotoOnTheBackendAndDoneSavesIt() {
        val activity = open()
        // The style strip shows the backend's styles; a tap on the first restyles the photo.
        activity.binding.rvStyles.measure(1000, 200)
        activity.binding.rvStyles.layout(0, 0, 1000, 200)
        activity.binding.rvStyles.getChildAt(0)!!.performClick()
        // Done waits until a restyled path exists and loading has ended, so the confirm below has
        // something to save.
        waitFor { activity.viewModel.uiState.value.restyledImagePath.isNotEmpty() && !activity.viewModel.uiState.value.isLoading }
        val decor = activity.window.decorView
        android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, File("target/restyle-screen.png").outputStream())

        // Confirm goes through the bottom bar's callbacks, the same path as its button.
        activity.bottomBar.callbacks!!.onConfirm()
        val saved: Intent? = savedResult(activity)
        assertEquals("restyle", saved!!.getStringExtra("service"))
        val result = BitmapFactory.decodeFile(saved!!.getParcelableExtra<Uri>("result_uri")!!.path!!)
        // The result keeps the photo's 40x30 size.
        assertEquals(40 to 30, result.width to result.height)
        // The backend posterises the photo: its white becomes 0xC0 grey.
        val corner = result.getPixel(0, 0)
        // 0xC0 is 192. The corner's red and blue must each be within 8 of it.
        assertTrue(abs(Color.red(corner) - 0xC0) < 8 && abs(Color.blue(corner) - 0xC0) < 8)
        assertTrue(server.log.contains("POST /api/v1/restyle 200"))
    }

    @Test
    fun anUnreachableBackendShowsTheErrorPopupAndDoneSavesNothing() {
        val activity = open()
        // The server stops only after the styles have loaded, so only the restyle request fails.
        BackendServer.stop()
        activity.viewModel.restyle(activity.viewModel.uiState.value.availableStyles.first().styleId!!)
        waitFor { activity.supportFragmentManager.fragments.any { it is MessageDialog } }

        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialog })
        // A failed restyle leaves the path as the empty string.
        assertEquals("", activity.viewModel.uiState.value.restyledImagePath)
        activity.bottomBar.callbacks!!.onConfirm()
        // With no result, confirm leaves the activity open.
        assertTrue(!activity.isFinishing)
    }
}
