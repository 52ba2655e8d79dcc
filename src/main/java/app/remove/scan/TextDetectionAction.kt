/*
 * Runs a text scan and wraps the reply as a DetectionResult with no objects or suggestions, only
 * the server mask and a parsed text flag. An Error from the awaitResult wrapper passes through
 * unchanged.
 */
package app.remove.scan

import app.editor.EditorImageCache
import detection.DetectionResult
import app.work.CommonUtils.safeApiCall as awaitResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.TextDetectionResponse
import utils.parseHavingText

class TextDetectionAction(private val sessionId: String?, private val repository: ObjectMaskProcessor) {
    suspend operator fun invoke(): CustomResult<DetectionResult> {
        val model = ScanObjectModel().let {
            // A non-empty session id reuses that session, while null or "" instead attaches the
            // cached editor preview file.
            if (!sessionId.isNullOrEmpty()) {
                it.setSessionId(sessionId)
            } else {
                it.setOriginalPreviewImage(EditorImageCache.previewFile())
            }
            it
        }

        val result = awaitResult {
            repository.repository.scanObject(
                model.sessionId,
                model.originalPreviewImage,
            )
        }
        if (result is CustomResult.Error) return result
        // Any non-Error result is cast to Success, and any other type would throw
        // ClassCastException.
        result as CustomResult.Success<*>
        val data = result.data as TextDetectionResponse
        return CustomResult.Success(
            DetectionResult(
                data.sessionId,
                emptyList(),
                emptyList(),
                data.mask,
                data.havingText.parseHavingText(),
            )
        )
    }
}
