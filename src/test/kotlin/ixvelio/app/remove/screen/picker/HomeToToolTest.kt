package ixvelio.app.remove.screen.picker

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.aitools.pickFromHome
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
        val (started, inserted) = pickFromHome(context, "hair_ai", file)
        assertNotNull(started)
        assertEquals(AiHairActivity::class.java.name, started!!.component!!.className)
        assertEquals(inserted, started.getParcelableExtra<Uri>("uri"))
    }
}
