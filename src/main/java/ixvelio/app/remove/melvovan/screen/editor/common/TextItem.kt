/*
 * Describes one piece of editor text (content, size, colour, gravity, font, spacing, background
 * and caps) as an immutable parcelable value. The secondary constructors take a bare font resource
 * and style and fold them into a nested TextFont. writeToParcel streams every field, including the
 * TextFont's, into one flat Parcel sequence.
 */
package ixvelio.app.remove.melvovan.screen.editor.common

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import ixvelio.app.remove.R

data class TextItem(
    val id: String,
    val text: String = "",

    val textSize: Float = 24f,

    val textColor: Int = Color.BLACK,
    val gravity: Int = Gravity.CENTER,

    val textFont: TextFont = TextFont(),

    val characterSpacing: Float = 0.05f,
    val lineSpacing: Float = 1f,

    val backgroundColor: Int = 0,

    val allCaps: Boolean = false
) : Parcelable {

    /**
     * Null spacings fall back to 0f and 1f, and font plus textStyle are wrapped in a TextFont
     * before delegating to the primary constructor.
     */
    constructor(
        id: String,
        text: String = "",

        textSize: Float = 24f,

        textColor: Int = Color.BLACK,
        gravity: Int = Gravity.CENTER,

        font: Int,
        textStyle: Int = Typeface.NORMAL,

        characterSpacing: Float? = 0f,
        lineSpacing: Float? = 1f,

        backgroundColor: Int = 0,

        allCaps: Boolean = false
    ) : this(
        id,
        text,
        textSize,
        textColor,
        gravity,
        TextFont(font, textStyle),
        characterSpacing ?: 0f,
        lineSpacing ?: 1f,
        backgroundColor,
        allCaps
    )

    /**
     * The text presets' form (app.editor.state.ScreenItemFactory kind 20): their names for the
     * background colour, the font resource, its style and all caps.
     */
    constructor(
        id: String,
        text: String,
        textSize: Float,
        textColor: Int,
        textBackgroundColor: Int,
        fontRes: Int,
        fontStyle: Int = Typeface.NORMAL,
        isUppercase: Boolean = false
    ) : this(id, text, textSize, textColor, font = fontRes, textStyle = fontStyle, backgroundColor = textBackgroundColor, allCaps = isUppercase)

    val font: Int
        get() = textFont.font

    val textStyle: Int
        get() = textFont.style

    /**
     * Masks gravity with the relative horizontal mask before comparing: START or TOP masks to
     * START, giving "start", while Gravity.CENTER (17) masks to 1 and absolute Gravity.LEFT masks
     * to 3, so both fall through to "center".
     */
    val textAlignment: String
        get() = when {
            gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == Gravity.START -> "start"
            gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == Gravity.END -> "end"
            else -> "center"
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(text)
            writeFloat(textSize)
            writeInt(textColor)
            writeInt(gravity)
            // TextFont's three fields are written inline rather than as a nested parcelable, so a
            // reader must pull them at this position, between gravity and characterSpacing.
            textFont.writeToParcel(dest, flags)
            writeFloat(characterSpacing)
            writeFloat(lineSpacing)
            writeInt(backgroundColor)
            writeInt(if (allCaps) 1 else 0)
        }
    }

    /**
     * styleName defaults to the style's number as text, so Typeface.BOLD gives "1".
     */
    class TextFont(
        val font: Int = R.font.inter_medium,
        val style: Int = Typeface.NORMAL,
        val styleName: String = style.toString()
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(font)
                writeInt(style)
                writeString(styleName)
            }
        }

        companion object {
            @JvmField
            val CREATOR = BrushMode()
        }
    }

    companion object {
        @JvmField
        val CREATOR = TextItemCreator()
    }
}
