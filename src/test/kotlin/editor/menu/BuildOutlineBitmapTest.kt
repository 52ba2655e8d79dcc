package editor.menu

import android.graphics.Bitmap
import android.graphics.Color
import app.melvovan.layer.OutlineMask
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A layer's outline as the layer editor draws it: the layer's shape grown by the outline's width, in its colour. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuildOutlineBitmapTest {

    /** A 20 x 20 opaque layer. */
    private fun layer() = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    @Test
    fun outlineGrowsTheLayerByItsWidthInItsColour() {
        val masks = mutableListOf<OutlineMask>()
        val outline = buildOutlineBitmap(LayerOutline("o", width = 3, blur = 0, colorHex = "#FF0000"), layer(), null) { masks += it }!!

        assertEquals(26, outline.width)
        assertEquals(26, outline.height)
        // Three pixels left of the layer's edge and in its middle the outline is drawn in red.
        assertEquals(Color.RED, outline.getPixel(0, 13))
        assertEquals(Color.RED, outline.getPixel(13, 13))
        // Below the cache interval no mask is kept.
        assertTrue(masks.isEmpty())
    }

    @Test
    fun blurPadsTheOutlineSoItIsNotCut() {
        val outline = buildOutlineBitmap(LayerOutline("o", width = 2, blur = 5, colorHex = "#00FF00"), layer(), null) {}!!

        assertEquals(20 + 2 * 2 + 2 * 5, outline.width)
        // The blurred edge fades out: the corner is clear, the middle is green.
        assertTrue(Color.alpha(outline.getPixel(0, 0)) < 16)
        assertEquals(Color.GREEN, outline.getPixel(outline.width / 2, outline.height / 2))
    }

    @Test
    fun everyTenthStepKeepsAMaskToResumeFrom() {
        val masks = mutableListOf<OutlineMask>()
        buildOutlineBitmap(LayerOutline("o", width = 10, blur = 0, colorHex = "#FF0000"), layer(), null) { masks += it }

        assertEquals(1, masks.size)
        assertEquals(10, masks[0].size)
        assertEquals(40, masks[0].bitmap.width)
    }

    @Test
    fun noOutlineWhenNoneOrNoWidthOrNoLayer() {
        assertNull(buildOutlineBitmap(LayerOutline.None, layer(), null) {})
        assertNull(buildOutlineBitmap(LayerOutline("o", width = 0, colorHex = "#FF0000"), layer(), null) {})
        assertNull(buildOutlineBitmap(LayerOutline("o", width = 3, colorHex = "#FF0000"), null, null) {})
    }
}
