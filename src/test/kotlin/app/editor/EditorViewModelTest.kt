/*
 * Builds a real EditorViewModel wired to the local backend and a 40x30 test photo. It checks each
 * edit by decoding the rendered image: a brightness adjust, each backend filter, undo and redo
 * through the edit history, and saving. api() fetches a token and builds a Retrofit
 * ConnectivityMonitor that sends the token on each call. viewModel() hands that one client to
 * every collaborator and waits until the filter tabs are loaded, so each test starts with the
 * filter list filled. The server starts when each test instance is built and stops after each
 * test.
 */
package app.editor

import app.aitools.waitFor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.melvovan.MelvoVanRemoteSource
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.remove.scan.RemoteDataSource
import ixvelio.app.remove.network.model.LUTItemFactory.isDividerItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.picker.ImagePickerDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import state.PickupImageState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer
import java.io.File
import java.util.EmptyStackException

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorViewModelTest {

    private val context = RuntimeEnvironment.getApplication()

    init {
        BackendServer.start()
    }

    @After
    fun stopServer() = BackendServer.stop()

    private fun api(): ConnectivityMonitor {
        // The same string is both concatenated with the token path and given to Retrofit as the
        // base URL, which Retrofit requires to end in a slash.
        val base = context.getString(ixvelio.app.remove.R.string.base_endpoint)
        var client = okhttp3.OkHttpClient()
        // The token is fetched with a POST that has an empty body; the reply is JSON with a
        // "token" field.
        val tokenJson = client.newCall(
            okhttp3.Request.Builder().url(base + "api/v1/auth/token").post(okhttp3.RequestBody.create(null, ByteArray(0))).build()
        ).execute().body!!.string()
        val token = com.google.gson.JsonParser.parseString(tokenJson).asJsonObject["token"].asString
        // The interceptor adds the bearer header to every request sent through the rebuilt client,
        // so each Retrofit call below is authenticated.
        client = client.newBuilder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return retrofit2.Retrofit.Builder().baseUrl(base).client(client)
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build()
            .create(ConnectivityMonitor::class.java)
    }

    /** A 40x30 PNG, grey with a red 10x8 block at (12, 9). */
    private fun photo(): Uri {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(128, 128, 128))
        // The red block covers x 12..21 and y 9..16, so the sample at (15, 12) lies inside it and
        // the one at (2, 2) lies on the grey.
        for (y in 9 until 17) for (x in 12 until 22) bitmap.setPixel(x, y, Color.RED)
        val file = File(context.cacheDir, "editor_photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** The picker the editor delegates to; the editor makes no pick in these tests. */
    private val picker = object : ImagePickerDelegate {
        override val state = MutableStateFlow<PickupImageState>(PickupImageState.Idle)
        override fun reset() {}
        override fun pickImage(uri: Uri, service: String) {}
    }

    private fun viewModel(uri: Uri): EditorViewModel {
        val api = api()
        // One client instance is shared by billing, the remote sources and the tool repository.
        // The segmenter's prepare does nothing, so no segmentation work runs.
        val vm = EditorViewModel(
            SavedStateHandle(mapOf("uri" to uri)), ImageProcessor(),
            PremiumBillingManager(context, RemoteConfigManager, api), context, api, EditHistory(),
            MelvoVanRemoteSource(api), object : ObjectSegmenter { override suspend fun prepare() {} },
            RemoteDataSource(api), picker, EditorToolRepository(api),
        )
        // Filter tabs come from the backend; tests that read filterTabs rely on this wait.
        waitFor { vm.editorState.value.filterTabs.isNotEmpty() }
        return vm
    }

    /**
     * Reads the bytes of the file behind a file Uri, so it only works for Uris whose path is a
     * local file.
     */
    private fun decode(uri: Uri) = File(uri.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    @Test
    fun anAdjustmentChangesThePixelsOfTheOpenedPhoto() = runBlocking {
        val uri = photo()
        val vm = viewModel(uri)
        // Before any edit, the editing Uri is the opened photo itself.
        assertEquals(uri, vm.editorState.value.editingUri)
        vm.applyAdjust(AdjustState("brightness", mapOf("brightness" to 40f)))
        val rendered = decode(vm.resolveBackgroundUri()!!)
        assertEquals(40, rendered.width)
        // 128 + 255 * 0.4 = 230 on the grey, and red stays full while its green rises to 102.
        val grey = rendered.getPixel(2, 2)
        // Each range allows two levels either side of the computed value for rounding in the
        // render.
        assertTrue(Color.red(grey) in 228..232)
        val red = rendered.getPixel(15, 12)
        assertEquals(255, Color.red(red))
        assertTrue(Color.green(red) in 100..104)
    }

    @Test
    fun aFilterFromTheBackendListRecolorsThePhoto() = runBlocking {
        val vm = viewModel(photo())
        // The list is grouped by category, with a divider after each category but the last.
        val list = vm.editorState.value.filterTabs
        // A single divider means the backend list has exactly two categories.
        assertEquals(1, list.count { it.isDividerItem() })
        val changed = list.filterNot { it.isDividerItem() }.map { item ->
            vm.applyFilter(item, 100f)
            decode(vm.resolveBackgroundUri()!!).getPixel(15, 12)
        }
        // At least one filter must pull the red channel below 200.
        assertTrue(changed.any { Color.red(it) < 200 })
        // Dividers only sit between categories, so the list's last entry is a real filter and is
        // the one left applied.
        assertEquals(list.last(), vm.editorState.value.filterState?.filterItem)
    }

    @Test
    fun undoRestoresThePreviousEditAndANewEditDropsRedo() {
        val uri = photo()
        val vm = viewModel(uri)
        assertFalse(vm.topBarState.value.canUndo)
        val adjust = AdjustState("brightness", mapOf("brightness" to 40f))
        vm.applyAdjust(adjust)
        // The first entry cannot be a divider, since dividers follow categories.
        val lut = vm.editorState.value.filterTabs.first()
        vm.applyFilter(lut, 80f)
        assertEquals(lut, vm.editorState.value.filterState?.filterItem)

        // The first undo removes the filter but keeps the adjust, and the removed state moves onto
        // the redo stack.
        vm.undo()
        assertNull(vm.editorState.value.filterState)
        assertEquals(adjust, vm.editorState.value.adjustState)
        assertTrue(vm.topBarState.value.canUndo)
        assertTrue(vm.topBarState.value.canRedo)
        assertEquals(lut, vm.history.redo.peek().filterState?.filterItem)

        // The second undo returns to the untouched photo, leaving nothing to undo.
        vm.undo()
        assertNull(vm.editorState.value.adjustState)
        assertEquals(uri, vm.editorState.value.editingUri)
        assertFalse(vm.topBarState.value.canUndo)

        // A new edit empties the redo stack.
        vm.applyAdjust(adjust)
        assertFalse(vm.topBarState.value.canRedo)
    }

    @Test(expected = EmptyStackException::class)
    fun undoWithNothingToUndoFails() {
        // With an empty history, undo pops an empty stack and throws.
        viewModel(photo()).undo()
    }

    @Test
    fun saveWritesTheEditedImage() = runBlocking {
        val vm = viewModel(photo())
        vm.applyAdjust(AdjustState("brightness", mapOf("brightness" to -40f)))
        // saveState is read right after this call, so the save has finished by the time
        // ImageSaveTask returns.
        ImageSaveTask(vm, null)
        val saved = vm.saveState.value
        assertTrue(saved.saved)
        val image = decode(saved.result!!.nonWatermarkUri)
        // 128 - 102 = 26 on the grey.
        assertTrue(Color.red(image.getPixel(2, 2)) in 24..28)
        // The saved states end with the state at the top of the pending stack.
        assertEquals(vm.history.pending.peek(), vm.savedStates.last())
    }
}
