/*
 * Holds a layer's rotation, per-axis scale, centre and size fields as an immutable value and
 * flattens them into a Parcel, while the CREATOR object is what the platform uses to read it back.
 */
package ixvelio.app.remove.melvovan.screen.editor.common

import android.os.Parcel
import android.os.Parcelable

data class LayerTransformInfo(
    val rotation: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,

    val centerX: Float = 0.5f,
    val centerY: Float = 0.5f,

    val imageWidth: Int = -1,
    val aspectWidth: Int = -1,
    val imageHeight: Int = -1,
    val aspectHeight: Int = -1,

    val isMasking: Boolean = false,
    val isReplaceable: Boolean = false,

    val conceptWidth: Int = -1,
    val conceptHeight: Int = -1
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes five floats then eight ints; any reader must consume them in exactly this order and
     * type, or every later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeFloat(rotation)
            writeFloat(scaleX)
            writeFloat(scaleY)
            writeFloat(centerX)
            writeFloat(centerY)

            writeInt(imageWidth)
            writeInt(aspectWidth)
            writeInt(imageHeight)
            writeInt(aspectHeight)

            // Booleans travel as ints, 1 for true and 0 for false.
            writeInt(if (isMasking) 1 else 0)
            writeInt(if (isReplaceable) 1 else 0)
            writeInt(conceptWidth)
            writeInt(conceptHeight)
        }
    }

    companion object {
        @JvmField
        val CREATOR = LayerTransformInfoCreator()
    }
}
