package app.painting

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.painter.BitmapPainter
import ixvelio.app.remove.screen.picker.TestMediaStore
import media2.MediaAsset
import media2.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The asset picker grid's thumbnail painter (AssetPickerScreen remembers one per tile): once
 * remembered it loads the asset's MediaStore thumbnail and holds it, or an error state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssetThumbnailPainterTest {

    /** Remembers a painter for one MediaStore image (a JPEG of [color], or bytes that are no image when null) and waits for its load. */
    private fun load(color: Int?): AssetThumbnailPainter {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        val file = File(context.cacheDir, "thumb.jpg")
        if (color != null) {
            val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } else {
            file.writeText("not an image")
        }
        val uri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("thumb.jpg", "Camera", 5).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        )!!
        val painter = AssetThumbnailPainter(context, ThumbnailMode.List)
        // As the grid remembers it: the request set, then remembered.
        painter.request.value = MediaAsset(uri.lastPathSegment!!.toLong(), uri, null, null, null, MediaType.PHOTO, false)
        painter.onRemembered()
        // The load runs on the IO dispatcher and lands on the main thread.
        repeat(60) {
            if (painter.currentState is SuccessState || painter.currentState is ErrorImageState) return painter
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50)
        }
        return painter
    }

    @Test
    fun loadsTheImagesThumbnail() {
        val painter = load(Color.RED)
        val state = painter.currentState
        assertTrue("state $state", state is SuccessState)
        val bitmap = ((state as SuccessState).painter as BitmapPainter).intrinsicSize
        assertTrue(bitmap.width > 0 && bitmap.height > 0)
        // A first load after the empty state fades in.
        assertTrue(painter.painter is TransitionPainter)
        painter.onForgotten()
        assertEquals(null, painter.rememberScope)
    }

    @Test
    fun anImageThatCannotBeDecodedEndsInTheErrorState() {
        val painter = load(null)
        assertTrue("state ${painter.currentState}", painter.currentState is ErrorImageState)
        assertEquals(null, painter.painterState.value)
    }
}
