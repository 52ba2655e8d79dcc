/*
 * An id and bitmap for one face, plus whether it is selectable.
 */
package app.enhance

import android.graphics.Bitmap

data class Face(
    val id: Int,
    val bitmap: Bitmap,
    val selectable: Boolean
)
