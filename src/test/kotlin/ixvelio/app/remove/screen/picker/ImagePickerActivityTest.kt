/*
 * Robolectric tests of ImagePickerActivity opened with a FEATURE extra. openPicker grants the
 * permissions that ImagePickerLauncher requires and builds the activity, and idle pumps the main
 * looper until a condition holds. One test checks that an image inserted into the media store
 * appears as a gallery tile whose click starts CropActivity with that Uri. Another checks that
 * PickupStateHandler shows an ErrorMessageDialog and starts nothing when given an unknown service
 * name. A third checks that with ADS_ENABLED set in remote config, the banner AdView has both a
 * size and an ad unit. Each test calls TestMediaStore.install before opening the picker.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.aitools.remoteConfig
import app.alert.ErrorMessageDialog
import com.google.android.gms.ads.AdView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.crop.CropActivity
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
import state.PickupImageState
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePickerActivityTest {

    /**
     * Runs the main looper for at most `times` rounds and stops once until() is true. It sleeps 20
     * ms between rounds so that background work can post back. With 200 rounds the sleeps add up
     * to about 4 seconds. It returns nothing, so callers assert on the result themselves.
     */
    private fun idle(times: Int, until: () -> Boolean) {
        for (i in 0 until times) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun openPicker(feature: String): ImagePickerActivity {
        val context = RuntimeEnvironment.getApplication()
        // The permissions are granted before setup(), so they already count as held when the
        // activity starts.
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        val intent = Intent(context, ImagePickerActivity::class.java).putExtra("FEATURE", feature)
        return Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsTheInsertedImageAndPickingItForCropOpensCropWithIt() {
        val context = RuntimeEnvironment.getApplication()
        TestMediaStore.install()
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val file = File(context.cacheDir, "picked.jpg").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // The row's DATA column points at the real file. The returned Uri is the value the crop
        // intent must carry.
        val inserted = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("picked.jpg", "Camera", 5).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        )!!
        // The image's bytes, as the media provider would serve them.
        shadowOf(context.contentResolver).registerInputStreamSupplier(inserted) { file.inputStream() }

        val activity = openPicker("crop")
        val gallery = activity.requireViewById<RecyclerView>(R.id.rvGallery)
        var tile: View? = null
        idle(200) {
            // The gallery has no window to lay it out, so each round measures and lays it out by
            // hand at 1080x1920. Without this, the RecyclerView creates no children and
            // findViewById finds no tile.
            gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            gallery.layout(0, 0, 1080, 1920)
            tile = gallery.findViewById(R.id.ivSnapImage)
            tile != null
        }
        assertNotNull("the gallery lists the inserted image", tile)
        // A picture of the gallery (the camera tile, then the photo), for a look at it.
        Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888).also { gallery.draw(android.graphics.Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, File("target/picker-gallery.png").outputStream())
        tile!!.performClick()

        // This is a var because the lambda passed to idle assigns it.
        var started: Intent? = null
        idle(200) {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        assertNotNull(started)
        assertEquals(CropActivity::class.java.name, started!!.component!!.className)
        assertEquals(inserted, started!!.getParcelableExtra<Uri>("uri"))
    }

    @Test
    fun anUnknownServiceShowsTheUpdateDialog() {
        TestMediaStore.install()
        val activity = openPicker("crop")
        // The Uri does not have to resolve. The handler receives a Success with this Uri in both
        // slots and a service name that no tool matches.
        val uri = Uri.parse("content://media/external/images/media/1")
        PickupStateHandler(activity, activity.viewModel, false, null)
            .handlePickupState(PickupImageState.Success(uri, uri, "not_a_service"))
        // Running the looper lets the dialog's fragment transaction commit before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is ErrorMessageDialog })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withAdsOnTheBannerHasTheSizeAndAdUnitItsLoadNeeds() {
        TestMediaStore.install()
        remoteConfig("ADS_ENABLED", "true")
        // The finally block resets ADS_ENABLED to null even if the lookup or the cast fails, so
        // the flag does not carry over into other tests. The banner is the first child of the
        // adView container.
        val banner = try { openPicker("crop").requireViewById<android.widget.FrameLayout>(R.id.adView).getChildAt(0) as AdView } finally { remoteConfig("ADS_ENABLED", null) }
        assertNotNull(banner.adSize)
        assertNotNull(banner.adUnitId)
    }
}
