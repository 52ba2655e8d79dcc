/*
 * Runs the passport pipeline end to end. A synthetic photo goes through
 * PassportMakerRemoveBgViewModel to get a cut-out subject. GenerateTemplateResultsAction then
 * renders that subject over a blue backdrop for a 2 x 2 inch template. The tests decode the saved
 * file and check its size against the plan flag in AppBridge (600 px unpaid, 1200 px paid), plus
 * some backdrop and subject pixels. The @After hook resets the plan flag, so a paid test does not
 * leak into the next one.
 */
package app.passport.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import app.coroutines.AppBridge
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import ixvelio.app.remove.norvitra.screen.removebg.PassportMakerRemoveBgViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportExportTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Writes bitmap as a lossless PNG into the cache dir and returns the file, so it can be handed
     * on as a file Uri.
     */
    private fun png(name: String, bitmap: Bitmap): File =
        File(context.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }

    /** A 2 x 2 inch template (1200 px at its 600 dpi, 600 px free) exported on a blue backdrop. */
    private fun export(): List<ixvelio.app.remove.data.SaveImageResult> {
        standin.backend.BackendServer.start()
        val api = app.aitools.backendApi(context)
        val billing = PremiumBillingManager(context, RemoteConfigManager, api)
        // The export width follows from the template: 2 inch times 600 dpi gives 1200 px; the free
        // width is 600.
        val template = PassportTemplate(country = "US", documentType = "Passport", width = 2f, height = 2f, unit = "inch", dpi = 600)
        assertEquals(1200, template.exportWidth)
        assertEquals(600, template.freeExportWidth)

        // A white photo with a dark 100 x 200 subject in its middle.
        val photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        // The subject rectangle spans x 100 to 200 and y 100 to 300 of the 300 x 400 photo.
        Canvas(photo).apply {
            drawColor(Color.WHITE)
            drawRect(100f, 100f, 200f, 300f, Paint().apply { color = Color.rgb(40, 30, 20) })
        }
        val cutOut = PassportMakerRemoveBgViewModel(ImageProcessor(), billing, context, api)
        cutOut.startProcessing(Uri.fromFile(png("person.png", photo)), template)
        // Background removal finishes asynchronously. The loop polls for up to 20 s, idling the
        // main looper every 20 ms so results posted there are delivered. If it times out, face is
        // null and assertNotNull fails.
        val end = System.currentTimeMillis() + 20_000
        while (cutOut.removedImage.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val face = cutOut.removedImage.value?.objectUri
        assertNotNull(face)

        val blue = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.parseColor("#2F6FED")) }
        // The backdrop is passed as the string form of a file Uri, with no id.
        val backdrop = ClothItem(null, Uri.fromFile(png("backdrop.png", blue)).toString())
        val state = NorviTraEditorState(backdrop, null, NorviTraLayerTransformInfo(), NorviTraLayerTransformInfo())
        val editor = PassportEditorViewModel(ImageProcessor(), billing, context, api)
        // Reuses the billing manager from the cut-out step, so both view models see the same plan
        // state.
        return runBlocking { GenerateTemplateResultsAction(editor, template, face, state).invoke() }
    }

    /**
     * Runs after every test, including a failed one, so the paid flag set by the second test never
     * carries over.
     */
    @After
    fun unpaid() = AppBridge.applyPlanFlag(false)

    @Test
    fun theCutOutPhotoExportsOnTheBlueBackdropAtTheFreeSizeForAnUnpaidUser() {
        val results = export()
        // Unpaid: one photo at the free size, not the template's 1200 px.
        assertEquals(1, results.size)
        val saved = BitmapFactory.decodeFile(results[0].nonWatermarkUri.path)
        // Leaves a copy of the export at target/passport-export.png, overwriting any earlier copy.
        File(results[0].nonWatermarkUri.path!!).copyTo(File("target/passport-export.png"), overwrite = true)
        assertEquals(600, saved.width)
        assertEquals(600, saved.height)
        // The cut-out subject sits on the backdrop, which shows where the cut-out is transparent.
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(599, 599))
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(300, 500))
        // Samples every fifth pixel in each direction, 120 x 120 = 14,400 points, and counts exact
        // matches of the subject's colour; more than 100 means the subject survived the cut-out
        // and scaling.
        val subject = (0 until 600 step 5).sumOf { x -> (0 until 600 step 5).count { y -> saved.getPixel(x, y) == Color.rgb(40, 30, 20) } }
        assertTrue(subject > 100)
    }

    @Test
    fun aPaidUsersExportIsAtTheTemplatesFullSizeOnTheBackdrop() {
        // Set before export() runs, so the billing manager built inside it sees a paid user.
        AppBridge.applyPlanFlag(true)
        val saved = BitmapFactory.decodeFile(export()[0].nonWatermarkUri.path)
        assertEquals(1200, saved.width)
        assertEquals(1200, saved.height)
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(1199, 1199))
    }
}
