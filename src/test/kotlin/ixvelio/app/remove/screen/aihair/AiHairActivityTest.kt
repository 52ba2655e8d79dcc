/*
 * Exercises the hair styles of AiHairActivity against BackendServer, which each test instance
 * starts and stopServer stops. Screens open either with a photo uri extra or with the intent
 * home's card builds, and each waits until viewModel2 has styles. A style is picked through
 * selectStyle or by tapping a laid-out list cell. Results are checked in uiState, in the saved
 * result intent and in the server's request log. Two tests stop the backend or inspect launches to
 * cover the error popup and the premium gate.
 */
package ixvelio.app.remove.screen.aihair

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
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiHairActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A new instance for each test means a fresh server and request log for each test.
     */
    private val server = BackendServer.start()

    @After
    fun stopServer() = BackendServer.stop()

    private fun open(): AiHairActivity {
        val intent = Intent(context, AiHairActivity::class.java).putExtra("uri", Uri.fromFile(photo(context)))
        val activity = Robolectric.buildActivity(AiHairActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel2.uiState.value.styles.isNotEmpty() }
        return activity
    }

    @Test
    fun aStyleTransformsThePhotoOnTheBackendAndDoneSavesTheResult() {
        val activity = open()
        activity.viewModel2.selectStyle(activity.viewModel2.uiState.value.styles.first())
        waitFor { activity.viewModel2.uiState.value.currentResult != null }
        // A picture of the screen with the result, for a look at it.
        val decor = activity.window.decorView
        android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, java.io.File("target/aihair-screen.png").outputStream())

        // saveCroppedImage ends the flow, and savedResult reads the intent the screen returns,
        // tagged with its service name.
        activity.saveCroppedImage()
        val saved: Intent? = savedResult(activity)
        assertEquals("hair_ai", saved!!.getStringExtra("service"))
        // Decoded from the file the result uri points to; the result must be 40 by 30 pixels.
        val result = java.io.File(saved!!.getParcelableExtra<Uri>("result_uri")!!.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(40 to 30, result.width to result.height)
        // The backend posterises the photo: its white becomes 0xC0 grey.
        val corner = result.getPixel(0, 0)
        // Red and blue must each be within 7 of 0xC0, a margin for encoding loss.
        assertTrue(abs(Color.red(corner) - 0xC0) < 8 && abs(Color.blue(corner) - 0xC0) < 8)
        assertTrue(server.log.contains("POST /api/v1/hair/transform 200"))
    }

    @Test
    fun aSecondStylePickedAfterAResultTransformsThePhotoAgain() {
        val viewModel = open().viewModel2
        val (first, second) = viewModel.uiState.value.styles.filter { !it.isPremium }
        viewModel.selectStyle(first)
        waitFor { viewModel.uiState.value.currentResult != null }
        viewModel.selectStyle(second)
        // Waits for the second style, because currentResult is already set from the first pick.
        waitFor { viewModel.uiState.value.currentResult?.style == second }
        // results keeps every transform in pick order, so both styles appear, first before second.
        assertEquals(listOf(first, second), viewModel.uiState.value.results.map { it.style })
    }

    @Test
    fun aPremiumStyleDoesNotTransformForAFreeUser() {
        val activity = open()
        activity.viewModel2.selectStyle(activity.viewModel2.uiState.value.styles.first { it.isPremium })
        // The never-true wait gives a transform the whole wait to appear before the absence
        // checks.
        waitFor { false }

        assertNull(activity.viewModel2.uiState.value.currentResult)
        assertTrue(server.log.none { it.startsWith("POST /api/v1/hair/transform") })
    }

    /**
     * From home's card, with the backend stopped: a tapped style's failed transform shows the error popup, readable across
     * 80% of the screen; once the backend answers, its Retry closes it and the transform's result arrives on the screen.
     */
    @Test
    fun aFailedTransformsPopupRetriesItOnceTheBackendAnswers() {
        val started = app.aitools.pickFromHome(context, "hair_ai", photo(context)).first!!
        val activity = Robolectric.buildActivity(AiHairActivity::class.java, started).setup().get()
        waitFor { activity.viewModel2.uiState.value.styles.isNotEmpty() }
        // Index of the first free style in the list, which is also its adapter position.
        val free = activity.viewModel2.uiState.value.styles.indexOfFirst { !it.isPremium }
        val list = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(ixvelio.app.remove.R.id.recyclerView)
        val cell = app.aitools.laidOut(list, 400) { list.findViewHolderForAdapterPosition(free)?.itemView }
        // Stopped only after the styles have loaded, so the list is present but the transform
        // request fails.
        BackendServer.stop()
        cell!!.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MessageDialog } }

        // single fails if the failure produced no popup or more than one.
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<MessageDialog>().single()
        assertEquals(context.getString(ixvelio.app.remove.R.string.popup_error_unknown_title), popup.binding.title.text.toString())
        assertEquals(context.getString(ixvelio.app.remove.R.string.common_retry), popup.binding.positiveButton.text.toString())
        // The dialog window must span 80% of the display width, truncated: a 1080-pixel display
        // gives 864, a 1079-pixel one 863.
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.8).toInt(), popup.dialog!!.window!!.decorView.width)
        assertNull(activity.viewModel2.uiState.value.currentResult)

        // The server is back before Retry is pressed, so the repeated transform can succeed.
        BackendServer.start()
        popup.binding.positiveButton.performClick()
        waitFor { activity.viewModel2.uiState.value.currentResult != null }
        assertNotNull(activity.viewModel2.uiState.value.currentResult)
        // Retry must close the popup and leave the screen open.
        assertTrue(!popup.isAdded && !activity.isFinishing)
    }

    /** From home's card, an unpaid user's tap on the backend's premium style opens the plans and sends nothing. */
    @Test
    fun aPremiumStyleTappedByAnUnpaidUserOpensThePlansAndSendsNothing() {
        val started = app.aitools.pickFromHome(context, "hair_ai", photo(context)).first!!
        val activity = Robolectric.buildActivity(AiHairActivity::class.java, started).setup().get()
        waitFor { activity.viewModel2.uiState.value.styles.isNotEmpty() }
        val premium = activity.viewModel2.uiState.value.styles.indexOfFirst { it.isPremium }
        val list = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(ixvelio.app.remove.R.id.recyclerView)
        val cell = app.aitools.laidOut(list, 400) { list.findViewHolderForAdapterPosition(premium)?.itemView }
        // The plans the screen opens by itself are taken first.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
        cell!!.performClick()

        // With the earlier launches drained, this is the launch the tap started.
        val plans = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ixvelio.app.remove.screen.premium.PremiumPlanActivity::class.java.name, plans.intent.component!!.className)
        // Gives any stray request the full wait before checking that none was sent.
        waitFor { false }
        assertNull(activity.viewModel2.uiState.value.currentResult)
        assertTrue(server.log.none { it.startsWith("POST /api/v1/hair/transform") })
    }
}
