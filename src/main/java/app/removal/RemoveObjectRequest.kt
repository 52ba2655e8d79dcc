package app.removal

import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * One erase of detected objects on the backend: the scan's session (the backend keeps the image
 * under it), an optional Base64 mask, the detected objects and the mask ids of those to erase.
 */
data class RemoveObjectRequest(
    val imageUrl: String,
    val mask: String?,
    val strokes: List<DetectObjectModel>,
    val regions: List<String>,
)
