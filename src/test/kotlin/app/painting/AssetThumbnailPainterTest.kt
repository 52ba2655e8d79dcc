package app.painting

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The asset picker's grid draws each asset through its AssetThumbnailPainter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssetThumbnailPainterTest {

    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }

    /** Opens the picker on one MediaStore image (a JPEG of [color], or bytes that are no image when null) and returns the first tile's centre pixel. */
    private fun firstTilePixel(color: Int?): Int {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        val file = File(context.cacheDir, "thumb.jpg")
        if (color != null) {
            val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } else {
            file.writeText("not an image")
        }
        context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("thumb.jpg", "Camera", 5).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        )!!
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        val config = AssetPickerConfig("crop", AssetType.PHOTO, SelectionType.Single, true, true)
        val intent = Intent(context, AssetPickerActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(AssetPickerActivity::class.java, intent).setup().get()
        settle()
        settle()
        val decor = activity.window.decorView
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        // The first tile of the grid, under the album row.
        return screen.getPixel(120, 250)
    }

    @Test
    fun theGridDrawsTheImagesThumbnail() {
        val pixel = firstTilePixel(Color.RED)
        assertTrue("tile pixel ${Integer.toHexString(pixel)}", Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60)
    }

    @Test
    fun anImageThatCannotBeReadKeepsTheEmptyTile() {
        // The thumbnail can't be decoded: the painter holds its error state and draws nothing
        // over the tile's light grey.
        assertEquals(Color.LTGRAY, firstTilePixel(null) or 0xFF000000.toInt())
    }
}
