/*
 * Tests Position's Parcelable round trip and its derived scale and rotation values.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PositionTest {

    /**
     * Writes to a parcel, rewinds it to read from the start, rebuilds the Position through
     * CREATOR, then recycles the parcel.
     */
    private fun roundTrip(position: Position): Position {
        val parcel = Parcel.obtain()
        position.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Position.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun parcelKeepsNullAndSetFlips() {
        // The fourth argument, flipHorizontal, is null, and the round trip must keep it null
        // rather than turn it into false.
        val position = Position(2f, Center(0.25f, 0.75f), 1f, null, true)
        val back = roundTrip(position)
        assertEquals(position, back)
        assertNull(back.flipHorizontal)
    }

    @Test
    fun flipNegatesScaleAndRotationReadsInDegrees() {
        val position = Position(scale = 2f, rotation = Math.PI.toFloat(), flipHorizontal = true, flipVertical = null)
        // flipHorizontal negates only the x scale: 2 becomes -2 while sclY stays 2.
        assertEquals(-2f, position.sclX, 0f)
        assertEquals(2f, position.sclY, 0f)
        // A rotation of π comes back as 180 in rotation360, so rotation is held in radians.
        assertEquals(180f, position.rotation360, 0.001f)
    }
}
