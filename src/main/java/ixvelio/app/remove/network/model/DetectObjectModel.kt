package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * One object found by the scan: its id, its box (left, top, right, bottom in image pixels) and its
 * mask as a Base64 PNG.
 */
data class DetectObjectModel(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("box")
    val box: List<Float> = emptyList(),
    @SerializedName("mask")
    var mask: String = "",
    @SerializedName("mask_id")
    val requiredMaskId: String = "",
    @SerializedName("label")
    val label: String? = null
) {
    // Kept out of the constructor, so out of equals and hashCode: the pad keys its boxes by the
    // model, and a pick or an erase must not move a model that is already a key.
    var isSelected: Boolean = false
    var isRemoved: Boolean = false

    /** The mask id, or null when the scan gave the object none. */
    val maskId: String?
        get() = requiredMaskId.ifEmpty { null }

    var maskImageBase64: String
        get() = mask
        set(value) { mask = value }
}
