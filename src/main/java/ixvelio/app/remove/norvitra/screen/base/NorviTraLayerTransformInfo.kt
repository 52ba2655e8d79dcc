package ixvelio.app.remove.norvitra.screen.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a layer (the photo or a cloth) was moved on the preview: rotation in degrees, scale, and the
 * translation in pixels of a preview imageWidth wide.
 */
@Parcelize
data class NorviTraLayerTransformInfo(
    val rotation: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val translateX: Float = 0f,
    val translateY: Float = 0f,
    val imageWidth: Float = 1f,
) : Parcelable
