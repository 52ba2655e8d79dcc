/*
 * Two Robolectric tests that follow the home screen into a tool. The first writes a small red JPEG
 * to the cache directory and passes it to pickFromHome with the "hair_ai" service, then checks
 * that the returned intent targets AiHairActivity and carries the returned Uri under "uri". The
 * second inserts a photo, clicks the "crop" service on a real HomeComposeActivity, and builds
 * ImagePickerActivity from the intent home started. It then toggles the view model's isLoading and
 * waits for a LoadingDialog fragment to appear and then disappear.
 */
package ixvelio.app.remove.screen.picker

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.aitools.insertPhoto
import app.aitools.photo
import app.aitools.pickFromHome
import app.aitools.waitFor
import app.popup.LoadingDialog
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ixvelio.app.remove.screen.aihair.AiHairActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeToToolTest {

    @Test
    fun hairCardPicksAnImageAndStartsAiHairWithIt() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "face.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // pickFromHome returns a pair: the intent that was started, which may be null, and the Uri
        // that was inserted. The assertions compare the two.
        val (started, inserted) = pickFromHome(context, "hair_ai", file)
        assertNotNull(started)
        assertEquals(AiHairActivity::class.java.name, started!!.component!!.className)
        assertEquals(inserted, started.getParcelableExtra<Uri>("uri"))
    }

    /** The picker opened from home shows its loading dialog while it loads, and hides it after. */
    @Test
    fun thePickerFromHomeShowsItsLoadingDialogWhileItLoads() {
        val context = RuntimeEnvironment.getApplication()
        insertPhoto(context, photo(context))
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).setup().get()
        home.homeActions.handleServiceClick("crop", null)
        // The picker is built from the intent home actually fired, so it gets whatever extras home
        // put on it for "crop".
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        picker.viewModel.isLoading.value = true
        // Fragment transactions commit asynchronously, so the test polls the fragment list until
        // it holds rather than checking it once.
        waitFor { picker.supportFragmentManager.fragments.any { it is LoadingDialog } }
        picker.viewModel.isLoading.value = false
        waitFor { picker.supportFragmentManager.fragments.none { it is LoadingDialog } }
    }
}
