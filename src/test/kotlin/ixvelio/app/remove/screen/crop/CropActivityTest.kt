package ixvelio.app.remove.screen.crop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.ads2.AdsManager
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropActivityTest {

    @Test
    fun openedOnAPhotoTheDoneButtonSavesTheCroppedImage() {
        val context = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(context.cacheDir, "photo.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = Intent(context, CropActivity::class.java).putExtra("uri", Uri.fromFile(file))
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().get()

        // The crop view's own loader needs GL, which the test has not: the photo is shown directly.
        activity.binding.cropImageView.setImageBitmap(photo)
        var started: Intent? = null
        var saving = false
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!saving && activity.binding.cropImageView.getCroppedImage() != null) {
                activity.saveCroppedImage()
                saving = true
            }
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            if (started != null) break
            Thread.sleep(50)
        }
        assertNotNull(started)
        val saved = started!!.data!!
        val back = File(saved.path!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The crop window lies within the photo.
        assertTrue(back.width in 1..300 && back.height in 1..200)
        assertEquals("crop", started.getStringExtra("service"))
    }

    @Test
    fun theCloseButtonLeavesWithoutAResult() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val activity = Robolectric.buildActivity(CropActivity::class.java, Intent(context, CropActivity::class.java).putExtra("uri", Uri.fromFile(file))).setup().get()
        activity.binding.bottomBar.requireViewById<android.view.View>(ixvelio.app.remove.R.id.close).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }
}
