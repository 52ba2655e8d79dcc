/*
 * Checks PhotoSizeCalculator.toPixelSize. Size strings become a pixel pair at 118 per centimetre
 * or 300 per other unit, and a size that is not a number throws.
 */
package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio
import org.junit.Assert.assertEquals
import org.junit.Test

class PhotoSizeCalculatorTest {

    @Test
    fun centimetresAre118PixelsAndOtherUnits300() {
        // 3.5 × 118 = 413 and 4.5 × 118 = 531, while the inch case below gives 2 × 300 = 600 both
        // ways.
        assertEquals(Pair(413, 531), PhotoSizeCalculator.toPixelSize(ProfilePhotoRatio("3.5", "4.5", "cm")))
        assertEquals(Pair(600, 600), PhotoSizeCalculator.toPixelSize(ProfilePhotoRatio("2", "2", "inch")))
    }

    @Test(expected = NumberFormatException::class)
    fun aSizeThatIsNoNumberFails() {
        PhotoSizeCalculator.toPixelSize(ProfilePhotoRatio("wide", "4.5", "cm"))
    }
}
