/*
 * Drives each home card through the image picker to its tool screen and checks the started intent.
 * Each test writes a blue 64x48 JPEG and hands it to pickFromHome, which inserts it into
 * MediaStore, opens home, taps the card, opens the picker from the intent home started and taps
 * its first tile. The intent the picker then starts is compared here by target class and by the
 * photo's URI.
 */
package app.aitools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.blurbg.BlurBgActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.galtavik.GaltaVikActivity
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity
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

/** Home card → picker → the AI tool's screen, with the picked photo. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickerToAiToolsTest {

    private fun idle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun pickFor(service: String): Pair<Intent?, Uri> {
        val context = RuntimeEnvironment.getApplication()
        // Every test reuses this file name; its content is rewritten each time.
        val file = File(context.cacheDir, "pick.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return pickFromHome(context, service, file)
    }

    private fun assertOpens(service: String, screen: Class<*>) {
        // started is null when the picker launched nothing within the idle wait, which
        // assertNotNull reports.
        val (started, picked) = pickFor(service)
        assertNotNull(started)
        // A card that opens a different tool fails here on the component's class name.
        assertEquals(screen.name, started!!.component!!.className)
        // The tool must receive the MediaStore URI under the "uri" extra, not the cache file's
        // path.
        assertEquals(picked, started.getParcelableExtra<Uri>("uri"))
    }

    /**
     * Each test pairs one service key given to the home screen's click handler with the activity
     * it must open.
     */
    @Test
    fun skyWizard() = assertOpens("sky_wizard", SkyWizardActivity::class.java)

    @Test
    fun restyle() = assertOpens("restyle", RestyleActivity::class.java)

    @Test
    fun blurBackground() = assertOpens("blur_background", BlurBgActivity::class.java)

    @Test
    fun aiSkin() = assertOpens("ai_skin", GaltaVikActivity::class.java)

    @Test
    fun enhanceImage() = assertOpens("enhance_image", EnhanceImageActivity::class.java)

    @Test
    fun anime() = assertOpens("anime", AiArtActivity::class.java)

    @Test
    fun removeBackground() = assertOpens("remove_background", RemoveBackgroundActivity::class.java)

    @Test
    fun restoration() = assertOpens("restoration", RestorationActivity::class.java)
}
