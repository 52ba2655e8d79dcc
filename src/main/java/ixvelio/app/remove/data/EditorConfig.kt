package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Editor limits stored on the device (key "LOCAL_EDITOR"): the longest bitmap side the editor tools take.
 */
data class EditorConfig(
    @SerializedName("max_bitmap_dimension")
    val maxBitmapDimension: Int,
) {
    companion object {
        val Default = EditorConfig(3000)
    }
}
