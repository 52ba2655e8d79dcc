package app.passport.editor

import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.norvitra.data.ClothItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClothBitmapLoadTest {

    @Test
    fun aClothFileBecomesThePreviewAndAClothWithoutPathClearsIt() {
        val context = RuntimeEnvironment.getApplication()
        val api = app.aitools.backendApi(context)
        val editor = PassportEditorViewModel(ImageProcessor(), PremiumBillingManager(context, RemoteConfigManager, api), context, api)
        val file = File(context.cacheDir, "cloth.png")
        file.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        runBlocking { LoadClothBitmapAction(editor, ClothItem(null, Uri.fromFile(file).toString())).invoke() }
        assertEquals(30, (editor.preview.value as Bitmap).width)
        runBlocking { ClothBitmapLoader(editor, ClothItem(null, Uri.fromFile(file).toString())).load() }
        assertEquals(40, editor.clothBitmap.value!!.height)

        // A null path gives a null Uri: nothing is loaded and the previous bitmaps are replaced by null.
        runBlocking { LoadClothBitmapAction(editor, ClothItem(null, null)).invoke() }
        assertNull(editor.preview.value)
        runBlocking { ClothBitmapLoader(editor, ClothItem(null, null)).load() }
        assertNull(editor.clothBitmap.value)
    }
}
