package ixvelio.app.remove.melvovan.data.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A graphic of the backend's graphics list (shapes, gradients): its image, its thumbnail, its
 * category and whether it needs pro. The fields follow app.parcel.ParcelCreator's kind 15.
 * Parcelable: the insert-layer sheet hands a picked graphic back as its result.
 */
@Parcelize
data class ImageGraphicShape(
    val id: String?,
    val width: Int,
    val path: String?,
    val height: Int,
    val thumbnailPath: String?,
    val requiredPro: Boolean?,
    val category: String?,
    val name: String?,
) : Parcelable {
    /** The image asked for at about the given size: the full image when it is no larger. */
    fun getResizePath(width: Int, height: Int): String? =
        if (path == null || (width >= this.width && height >= this.height)) path else "$path?w=$width&h=$height"
}
