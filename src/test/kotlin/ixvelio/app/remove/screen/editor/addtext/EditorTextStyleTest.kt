/*
 * Checks that EditorTextStyle survives a Parcel round trip with its id and every field intact.
 * Also checks that a new style's selectedFont equals the font of TextStyles.defaultStyle.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditorTextStyleTest {

    @Test
    fun parcelRoundTripKeepsIdAndEveryField() {
        val style = EditorTextStyle(
            textColor = "#123456", spacing = 3, lineHeight = 120, textAlignment = TextAlignment.RIGHT,
            isBold = true, isStrikeThrough = true, strokeColor = null, shadowColor = "#000000", shadowDistance = 7f,
        )
        val parcel = Parcel.obtain()
        style.writeToParcel(parcel, 0)
        // The read must start from position 0; otherwise createFromParcel would begin after the
        // data just written.
        parcel.setDataPosition(0)

        val back = EditorTextStyle.createFromParcel(parcel)

        assertEquals(style, back)
        assertEquals(style.id, back.id)
    }

    @Test
    fun defaultFontIsTheDefaultTextStyle() {
        assertEquals(TextStyles.defaultStyle.font, EditorTextStyle().selectedFont)
    }
}
