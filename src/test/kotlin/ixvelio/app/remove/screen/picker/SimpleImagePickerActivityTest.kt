/*
 * Checks that RemoveBackgroundImagePickerActivity hands the picked image back to its caller. The
 * test writes a 32x32 JPEG to the cache, inserts a media-store row whose DATA points at that file,
 * and grants the picker's permissions. It then starts the activity and polls until the gallery
 * shows a tile. Clicking the tile must finish the activity with RESULT_OK, and the result intent's
 * data must be the inserted Uri.
 */
package ixvelio.app.remove.screen.picker

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removebg.editbackground.RemoveBackgroundImagePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SimpleImagePickerActivityTest {

    @Test
    fun theChosenImageGoesBackToTheCaller() {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        val file = File(context.cacheDir, "bg.jpg").apply {
            outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val inserted = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("bg.jpg", "Camera", 1).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        )!!
        // The permissions are granted before the activity is built, so they are already held when
        // it first queries the gallery.
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())

        val activity = Robolectric.buildActivity(RemoveBackgroundImagePickerActivity::class.java).setup().get()
        val gallery = activity.requireViewById<RecyclerView>(R.id.rvGallery)
        var tile: View? = null
        // This loop runs at most 200 rounds. Each round pumps the main looper, lays the gallery
        // out by hand at 1080x1920 because no window does it, and looks for a tile. It sleeps 20
        // ms between rounds, about 4 seconds in all.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            gallery.layout(0, 0, 1080, 1920)
            tile = gallery.findViewById(R.id.ivSnapImage)
            if (tile != null) break
            Thread.sleep(20)
        }
        assertNotNull(tile)
        tile!!.performClick()

        // Instead of starting another screen, the picker sets a result and finishes itself.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(inserted, shadowOf(activity).resultIntent.data)
    }
}
