/*
 * Immutable value holding one text layer's style (font, color, spacing, line height, alignment,
 * decorations, opacities, stroke and shadow), with defaults that describe a fresh layer. It
 * travels between screens as a Parcelable. writeToParcel writes the fields in declaration order,
 * and the Parcel constructor reads them back in that same order, so the two lists must change
 * together. The CREATOR companion rebuilds instances through that constructor.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class EditorTextStyle(
    val id : UUID = UUID.randomUUID(),
    val selectedFont: Int = TextStyles.defaultStyle.font, // Font
    val textColor: String? = "#FFFFFF", // Text
    val spacing: Int = 0, // Spacing
    val lineHeight: Int = 100,
    val textAlignment: TextAlignment = TextAlignment.CENTER,
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderline: Boolean = false,
    val isStrikeThrough: Boolean = false,
    val textOpacity: Float = 100f,
    val strokeColor: String? = null, // Stroke
    val strokeOpacity: Float = 100f,
    val strokeSize: Float = 5f,
    val shadowColor: String? = null, // Shadow
    val shadowOpacity: Float = 100f,
    val shadowBlur: Float = 50f,
    val shadowAngle: Float = 65f,
    val shadowDistance: Float = 20f
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. Moving one read shifts every later value.
     * Alignment is parsed from its enum name with valueOf, which throws on a null or unknown name.
     * Booleans come back true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as UUID,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        TextAlignment.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readFloat(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeInt(selectedFont)
        // writeString accepts null, so a missing color round-trips as null through readString.
        dest.writeString(textColor)
        dest.writeInt(spacing)
        dest.writeInt(lineHeight)
        // Stored by name so valueOf can restore it.
        dest.writeString(textAlignment.name)
        // Flags are written as 1 or 0 to match the != 0 reads.
        dest.writeInt(if (isBold) 1 else 0)
        dest.writeInt(if (isItalic) 1 else 0)
        dest.writeInt(if (isUnderline) 1 else 0)
        dest.writeInt(if (isStrikeThrough) 1 else 0)
        dest.writeFloat(textOpacity)
        dest.writeString(strokeColor)
        dest.writeFloat(strokeOpacity)
        dest.writeFloat(strokeSize)
        dest.writeString(shadowColor)
        dest.writeFloat(shadowOpacity)
        dest.writeFloat(shadowBlur)
        dest.writeFloat(shadowAngle)
        dest.writeFloat(shadowDistance)

    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up to rebuild instances
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<EditorTextStyle> {
        override fun newArray(size: Int): Array<out EditorTextStyle?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): EditorTextStyle {
            return EditorTextStyle(parcel)
        }
    }
}
