/*
 * Describes one image asset deserialized by Gson, with its size, and derives from its stored path
 * the URLs used to load it. The concept size defaults to the stored width and height when the
 * constructor is called without them. It can cross Android process or component boundaries as a
 * Parcelable, and the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import zw.HomeTemplateUtils
import app.tasks2.UrlUtils

data class Image(
    @SerializedName("path")
    val path: String?,
    @SerializedName("type")
    val type: String? = "bitmap",
    @SerializedName("width")
    val width: Float,
    @SerializedName("height")
    val height: Float,
    val conceptWidth: Float = width,
    val conceptHeight: Float = height,
) : Parcelable {

    /**
     * Reads path, type, width, height, conceptWidth and conceptHeight in that order, mirroring
     * writeToParcel, so a change to either side needs the same change to the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    /**
     * Requests half the stored width; for example, width 1000 gives a maximum width of 500.
     */
    val optimizeHomePreviewPath: String?
        get() = getOptimizePath(width.toInt() / 2)

    /**
     * Keeps the aspect ratio by scaling height by maxWidth / width; for example, width 1000,
     * height 600 and maxWidth 500 give scale 0.5 and height 300, truncated to Int.
     */
    fun getOptimizePath(maxWidth: Int = width.toInt()): String? {
        val previewWidth = maxWidth
        val scale = previewWidth.toFloat() / width
        val previewHeight = height * scale
        return HomeTemplateUtils.getOptimizeTemplateUrl(
            previewWidth,
            previewHeight.toInt(),
            path
        )
    }

    /**
     * Returns null for a null or blank path and returns full URLs unchanged; any other path gets
     * the "templates/" segment only when it lacks it, so "a/b.png" becomes baseUrl +
     * "templates/a/b.png".
     */
    val originPath: String?
        get() {
            if (path.isNullOrBlank()) return null
            if (UrlUtils.isUrl(path)) return path
            // Relative paths are resolved against the template base URL
            return if (path.startsWith("templates")) {
                HomeTemplateUtils.baseUrl + path
            } else {
                HomeTemplateUtils.baseUrl + "templates/" + path
            }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(type)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
        parcel.writeFloat(conceptWidth)
        parcel.writeFloat(conceptHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serves as the Parcelable creator, rebuilding instances through the Parcel constructor;
     * newArray returns null-filled slots.
     */
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel) = Image(parcel)
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }

}
