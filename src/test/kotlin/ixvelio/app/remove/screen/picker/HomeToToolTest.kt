package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class HomeToToolTest {

    private fun idle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun hairCardPicksAnImageAndStartsAiHairWithIt() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())
        TestMediaStore.install()
        val file = File(context.cacheDir, "face.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val inserted = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            TestMediaStore.image("face.jpg", "Camera", 5).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
        )!!
        shadowOf(context.contentResolver).registerInputStreamSupplier(inserted) { file.inputStream() }

        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        home.homeActions.handleServiceClick("hair_ai", null)
        val toPicker = shadowOf(home).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, toPicker.component!!.className)

        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, toPicker).setup().get()
        val gallery = picker.requireViewById<RecyclerView>(R.id.rvGallery)
        var tile: View? = null
        idle {
            gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            gallery.layout(0, 0, 1080, 1920)
            tile = gallery.findViewById(R.id.ivSnapImage)
            tile != null
        }
        tile!!.performClick()

        var started: Intent? = null
        idle { shadowOf(picker).nextStartedActivity?.also { started = it } != null }
        assertNotNull(started)
        assertEquals(AiHairActivity::class.java.name, started!!.component!!.className)
        assertEquals(inserted, started!!.getParcelableExtra<Uri>("uri"))
    }
}
