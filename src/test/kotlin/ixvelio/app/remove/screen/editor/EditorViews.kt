/*
 * Helpers shared by the editor tests. editorViewModel assembles an EditorViewModel on a small PNG
 * and blocks until its filter tabs have loaded. decode reads a file Uri into a bitmap, and layOut
 * forces a view to a given size while draining the main looper.
 */
package ixvelio.app.remove.screen.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.aitools.backendApi
import app.aitools.waitFor
import app.editor.EditHistory
import app.editor.EditorToolRepository
import app.editor.EditorViewModel
import app.editor.ObjectSegmenter
import app.melvovan.MelvoVanRemoteSource
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.remove.scan.RemoteDataSource
import ixvelio.app.remove.screen.picker.ImagePickerDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.PickupImageState
import java.io.File

/** The editor's view model on a 40x30 grey photo with a red block, against the backend stand-in. */
fun editorViewModel(): EditorViewModel {
    val context = RuntimeEnvironment.getApplication()
    val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.rgb(128, 128, 128))
    // The red block covers x 12..21 and y 9..16, a 10x8 patch on grey 128.
    for (y in 9 until 17) for (x in 12 until 22) bitmap.setPixel(x, y, Color.RED)
    val file = File(context.cacheDir, "editor_views_photo.png")
    // PNG is lossless, so the pixel values survive exactly.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // A picker delegate that stays Idle and ignores picks, so the view model can be built without
    // the picker screen.
    val picker = object : ImagePickerDelegate {
        override val state = MutableStateFlow<PickupImageState>(PickupImageState.Idle)
        override fun reset() {}
        override fun pickImage(uri: Uri, service: String) {}
    }
    val api = backendApi(context)
    // All dependencies are real except the picker and an ObjectSegmenter whose prepare does
    // nothing; each one that takes an api gets the same instance.
    val vm = EditorViewModel(
        SavedStateHandle(mapOf("uri" to Uri.fromFile(file))), ImageProcessor(),
        PremiumBillingManager(context, RemoteConfigManager, api), context, api, EditHistory(),
        MelvoVanRemoteSource(api), object : ObjectSegmenter { override suspend fun prepare() {} },
        RemoteDataSource(api), picker, EditorToolRepository(api),
    )
    // Filter tabs are fetched asynchronously, and their arrival marks the view model as ready.
    waitFor { vm.editorState.value.filterTabs.isNotEmpty() }
    return vm
}

/**
 * Needs a Uri with a path: path!! throws on one without.
 */
fun decode(uri: Uri): Bitmap = File(uri.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

/** Lays [view] out at width x height and runs what is queued on the main thread. */
fun layOut(view: View, width: Int, height: Int) {
    // Two passes, because the first idle may run posted work that changes the views, so they are
    // measured and laid out again; EXACTLY specs force the given size.
    repeat(2) {
        shadowOf(Looper.getMainLooper()).idle()
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }
    // A final idle runs whatever the layout itself posted.
    shadowOf(Looper.getMainLooper()).idle()
}
