package app.passport.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import app.aitools.backendApi
import app.aitools.waitFor
import app.network.auth.ConnectivityMonitor
import app.network.converter.GsonConverterFactory
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import com.google.gson.Gson
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportEditorDataTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun editor(api: ConnectivityMonitor) =
        PassportEditorViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)

    @Test
    fun theEditorLoadsItsBackdropsAndClothesFromTheBackendAndSavesOnTheChosenBackdrop() {
        standin.backend.BackendServer.start()
        val editor = editor(backendApi(context))
        waitFor { editor.frameItems.value.size == 4 && editor.exportItems.value.size == 3 }
        assertTrue(editor.frameItems.value.all { it.path!!.startsWith("http://127.0.0.1") && it.thumbnailUrl != null })

        // A cut-out: transparent, with a dark 100 x 200 subject in its middle.
        val cutOut = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        Canvas(cutOut).drawRect(100f, 100f, 200f, 300f, Paint().apply { color = Color.rgb(40, 30, 20) })
        val face = File(context.cacheDir, "cutout.png").apply { outputStream().use { cutOut.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        // The third backdrop from the backend is the blue one.
        val blue = editor.frameItems.value[2]
        val state = NorviTraEditorState(blue, null, NorviTraLayerTransformInfo(), NorviTraLayerTransformInfo())
        val template = PassportTemplate(country = "US", documentType = "Passport", width = 2f, height = 2f, unit = "inch", dpi = 600)
        val results = runBlocking { GenerateTemplateResultsAction(editor, template, Uri.fromFile(face), state).invoke() }

        // Unpaid: one photo at the free size, the backend's backdrop where the cut-out is transparent.
        assertEquals(1, results.size)
        val saved = BitmapFactory.decodeFile(results[0].savedUri!!.path)
        assertEquals(600, saved.width)
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(599, 599))
        assertEquals(Color.parseColor("#2F6FED"), saved.getPixel(5, 5))
    }

    @Test
    fun aRefusedCallKeepsTheListsEmptyAndSendsAnErrorPopup() {
        standin.backend.BackendServer.start()
        // No token: the backend answers 401.
        val api = Retrofit.Builder().baseUrl(context.getString(R.string.base_endpoint))
            .addConverterFactory(GsonConverterFactory(Gson())).build().create(ConnectivityMonitor::class.java)
        val editor = editor(api)
        val error = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { editor.errorState.first() }
        waitFor { error.isCompleted }
        assertTrue(editor.frameItems.value.isEmpty())
        assertTrue(editor.exportItems.value.isEmpty())
    }
}
