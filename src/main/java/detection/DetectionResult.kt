package detection

import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * What a scan on the backend found: its session id (the backend keeps the image under it), the
 * objects (empty for the text and wire scans), the ids of the objects it suggests, the text or wire
 * mask (null for the object scan) and whether there is something to suggest or remove.
 */
data class DetectionResult(
    val sessionId: String,
    val objects: List<DetectObjectModel>,
    val suggestObjectIds: List<String>,
    val mask: String?,
    val hasSuggestion: Boolean,
)
