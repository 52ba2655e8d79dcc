package app.remove.scan

import app.editor.EditorImageCache
import app.work.CommonUtils.safeApiCall
import detection.DetectionResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.TextDetectionResponse

/**
 * The wire scan: the backend's text and wire detection on the session's image, or, with no
 * session, on the editor's scan copy uploaded as the preview; the wire mask and whether it found wires.
 */
class SessionDetectionTask(private val sessionId: String?, private val processor: ObjectMaskProcessor) {
    suspend fun run(): CustomResult<DetectionResult> {
        val model = ScanObjectModel()
        if (!sessionId.isNullOrEmpty()) model.setSessionId(sessionId) else model.setOriginalPreviewImage(EditorImageCache.previewFile())
        val result = safeApiCall { processor.repository.scanObject(model.sessionId, model.originalPreviewImage) }
        if (result is CustomResult.Error) return result
        val data = (result as CustomResult.Success<*>).data as TextDetectionResponse
        return CustomResult.Success(DetectionResult(data.sessionId, emptyList(), emptyList(), data.mask, data.havingWire == true))
    }
}
