/*
 * Builds a ScanObjectModel, runs ObjectScanRequest inside CommonUtils.safeApiCall, and on success
 * masks the returned objects against the current bitmap via processor.applyMasks, wrapping them
 * with the session id and suggested ids in a DetectionResult; an error result passes through
 * unchanged.
 */
package app.remove.scan

import app.work.CommonUtils
import detection.DetectionResult as ScanObjectsResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel

/**
 * Scans the objects of the given session, or of the original preview image when there is no
 * session id, and turns the scanned objects into masked objects for the current bitmap.
 */
class ScanObjectsUseCase(
    private val sessionId: String?,
    private val processor: ObjectMaskProcessor,
) {
    suspend fun run(): CustomResult<ScanObjectsResult> {
        val model = ScanObjectModel()
        // An empty id counts as missing, so the preview image is sent instead.
        if (sessionId.isNullOrEmpty()) {
            model.setOriginalPreviewImage(processor.imageTools.originalPreviewPart())
        } else {
            model.setSessionId(sessionId)
        }
        return when (val result = CommonUtils.safeApiCall { ObjectScanRequest(processor, model).execute() }) {
            is CustomResult.Success -> {
                // A current bitmap must exist once the scan succeeds; null throws
                // NullPointerException here.
                val bitmap = processor.imageTools.currentBitmap()!!
                val objects = processor.applyMasks(
                    originalBitmap = bitmap,
                    originalObjects = result.data.objects,
                    selectedIds = result.data.suggestObjectIds.orEmpty().toSet(),
                )
                // Null suggested ids become an empty list, making the last flag false; ["a"] makes
                // it true.
                val ids = result.data.suggestObjectIds.orEmpty()
                CustomResult.Success(
                    ScanObjectsResult(
                        result.data.sessionId,
                        objects,
                        ids,
                        null,
                        ids.isNotEmpty(),
                    ),
                )
            }
            is CustomResult.Error -> result
        }
    }
}
