package ixvelio.app.remove.screen.picker.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import media2.AssetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AssetPickerActivityTest {

    // The album and its page load off the main thread: real time passes between the idles.
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }

    @Test
    fun listsTheAlbumsImagesAndAPickedOneGoesBackToTheCaller() {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(context.cacheDir, "asset.jpg").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val inserted = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("asset.jpg", "Camera", 5).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        )!!
        shadowOf(context.contentResolver).registerInputStreamSupplier(inserted) { file.inputStream() }
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        val config = AssetPickerConfig("crop", AssetType.PHOTO, SelectionType.Single, true, true)
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        settle()

        val state = activity.getViewModel().uiStateFlow.value
        assertEquals(listOf("Camera"), state.albums.map { it.name }.filter { it == "Camera" })
        assertEquals(state.albums.first(), state.selectedAlbum)

        // The first tile of the grid, under the album row.
        val time = SystemClock.uptimeMillis()
        val root = activity.window.decorView
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 120f, 250f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 120f, 250f, 0))
        settle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(inserted, shadowOf(activity).resultIntent.data)
    }
}
