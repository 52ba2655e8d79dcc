/*
 * Robolectric tests that write a LayerTransformInfo and a TextItem to a Parcel and read them back
 * through their CREATORs. A further test checks how TextItem derives textAlignment from the
 * horizontal part of its gravity.
 */
package ixvelio.app.remove.melvovan.screen.editor.common

import android.graphics.Color
import android.os.Parcel
import android.view.Gravity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayerParcelTest {

    @Test
    fun aTransformComesBackFromAParcelFieldForField() {
        val info = LayerTransformInfo(rotation = 30f, scaleX = 2f, centerX = 0.25f, imageWidth = 540, aspectWidth = 1080,
            isMasking = true, conceptHeight = 7)
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // The position is rewound to the start because writing leaves it at the end, and reading
        // from there would find no data.
        parcel.setDataPosition(0)
        assertEquals(info, LayerTransformInfo.CREATOR.createFromParcel(parcel))
        // Hands the Parcel back to the system pool once it has been read.
        parcel.recycle()
    }

    @Test
    fun aTextLayerComesBackFromAParcelWithItsFont() {
        val item = TextItem("t1", "Hello", textSize = 30f, textColor = Color.RED, gravity = Gravity.START, allCaps = true)
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = TextItem.CREATOR.createFromParcel(parcel)
        assertEquals("Hello", back.text)
        assertEquals(Color.RED, back.textColor)
        assertEquals(item.font, back.font)
        assertEquals(true, back.allCaps)
        parcel.recycle()
    }

    @Test
    fun theTextAlignmentFollowsTheHorizontalGravity() {
        // Gravity.START combined with TOP still gives "start", because the vertical bits play no
        // part.
        assertEquals("start", TextItem("a", gravity = Gravity.START or Gravity.TOP).textAlignment)
        assertEquals("end", TextItem("a", gravity = Gravity.END).textAlignment)
        assertEquals("center", TextItem("a", gravity = Gravity.CENTER).textAlignment)
        // LEFT is not the relative START, so it falls back to center.
        assertEquals("center", TextItem("a", gravity = Gravity.LEFT).textAlignment)
    }
}
