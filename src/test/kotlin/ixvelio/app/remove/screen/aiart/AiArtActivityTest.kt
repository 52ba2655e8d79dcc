/*
 * Exercises the style flow of AiArtActivity against BackendServer, which each test instance starts
 * and stopServer stops. open gives the screen a photo file through its uri extra and waits until
 * the view model has styles, so each test starts from a loaded list. Tests then pick styles either
 * through selectEffect on the view model or by tapping a laid-out list cell. They check the
 * outcome in uiState, in the saved result intent and in the server's request log. NATIVE graphics
 * mode gives the screenshot and the decoded result real pixels.
 */
package ixvelio.app.remove.screen.aiart

import app.aitools.savedResult
import app.aitools.idleUntil as waitFor
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.aitools.photo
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiArtActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test gets a server and a request log of
     * its own.
     */
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    private fun open(): AiArtActivity {
        val intent = Intent(context, AiArtActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(AiArtActivity::class.java, intent).setup().get()
        waitFor { activity.getViewModel2().uiState.value.styles.isNotEmpty() }
        return activity
    }

    @Test
    fun aStyleTurnsThePhotoIntoArtOnTheBackendAndDoneSavesIt() {
        val activity = open()
        activity.getViewModel2().selectEffect(activity.getViewModel2().uiState.value.styles.first())
        waitFor { activity.getViewModel2().uiState.value.currentResult != null }
        // A picture of the screen with the result over the style list, for a look at it.
        val decor = activity.window.decorView
        android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, File("target/aiart-screen.png").outputStream())

        // saveCroppedImage ends the flow, and savedResult reads back the intent the screen hands
        // out as its result.
        activity.saveCroppedImage()
        val saved: Intent? = savedResult(activity)
        assertEquals("anime", saved!!.getStringExtra("service"))
        // The result image is read from the file path in result_uri and decoded; it must come out
        // 40 by 30 pixels.
        val result = File(saved!!.getParcelableExtra<Uri>("result_uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(40 to 30, result.width to result.height)
        // The backend posterises the photo: its white becomes 0xC0 grey.
        val corner = result.getPixel(0, 0)
        // Each channel may sit up to 7 away from 0xC0, leaving room for encoding loss; only red
        // and green are checked.
        assertTrue(abs(Color.red(corner) - 0xC0) < 8 && abs(Color.green(corner) - 0xC0) < 8)
        // Log lines read as method, path and status, so this matches a successful transform
        // request.
        assertTrue(server.log.any { it.startsWith("POST /api/v1/anime 200") })
    }

    @Test
    fun aSecondStylePickedAfterAResultTransformsThePhotoAgain() {
        val viewModel = open().getViewModel2()
        // Destructuring takes the first two free styles; with fewer than two it throws before any
        // selection is made.
        val (first, second) = viewModel.uiState.value.styles.filter { !it.isPremium }
        viewModel.selectEffect(first)
        waitFor { viewModel.uiState.value.currentResult != null }
        viewModel.selectEffect(second)
        // Waits for the second style specifically, because currentResult is already non-null from
        // the first pick.
        waitFor { viewModel.uiState.value.currentResult?.animeEffect == second }
        assertEquals(second, viewModel.uiState.value.currentResult?.animeEffect)
    }

    @Test
    fun aPremiumStyleIsOnlySelectedForAFreeUser() {
        val activity = open()
        val style = activity.getViewModel2().uiState.value.styles.first { it.isPremium }
        activity.getViewModel2().selectEffect(style)
        // The condition never holds, so any request gets the full wait, and the absence checks
        // below cannot pass merely because nothing has run yet.
        waitFor { false }

        // The premium style is still marked as selected, yet no result exists and no transform
        // request reached the server.
        assertEquals(style.styleId, activity.getViewModel2().uiState.value.selectedStyleId)
        assertNull(activity.getViewModel2().uiState.value.currentResult)
        assertTrue(server.log.none { it.startsWith("POST /api/v1/anime") })
    }

    /** From home's card, an unpaid user's tap on the backend's premium style opens the plans and sends nothing. */
    @Test
    fun aPremiumStyleTappedByAnUnpaidUserOpensThePlansAndSendsNothing() {
        // The intent that home's card builds for this service and photo; first is the intent half
        // of the returned pair.
        val started = app.aitools.pickFromHome(context, "anime", photo(context)).first!!
        val activity = Robolectric.buildActivity(AiArtActivity::class.java, started).setup().get()
        waitFor { activity.getViewModel2().uiState.value.styles.isNotEmpty() }
        val premium = activity.getViewModel2().uiState.value.styles.indexOfFirst { it.isPremium }
        val list = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(ixvelio.app.remove.R.id.recyclerView)
        // cell is null if no holder exists for the premium position, and the !! below then fails
        // the test.
        val cell = app.aitools.laidOut(list, 400) { list.findViewHolderForAdapterPosition(premium)?.itemView }
        // The plans the screen opens by itself are taken first.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
        cell!!.performClick()

        // With the earlier launches drained, this is the launch the click started.
        val plans = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ixvelio.app.remove.screen.premium.PremiumPlanActivity::class.java.name, plans.intent.component!!.className)
        waitFor { false }
        assertNull(activity.getViewModel2().uiState.value.currentResult)
        assertTrue(server.log.none { it.startsWith("POST /api/v1/anime") })
    }
}
