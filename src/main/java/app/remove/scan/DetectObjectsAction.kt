/*
 * Uploads an image file for object scanning and turns the reply into a DetectionResult. The file
 * is set as the preview on a fresh ScanObjectModel and sent with the device language and session
 * id through the awaitResult wrapper. An Error is handed back unchanged. On success the file is
 * decoded again so the returned objects can be masked onto it, with suggested ids passed as a set.
 */
package app.remove.scan

import detection.DetectionResult
import java.io.File
import java.util.Locale
import app.work.CommonUtils.safeApiCall as awaitResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.ScanObjectResponse

class DetectObjectsAction(private val file: File, private val repository: ObjectMaskProcessor) {
    suspend operator fun invoke(): CustomResult<*> {
        val model = ScanObjectModel()
        model.setOriginalPreviewImage(file)

        val result = awaitResult {
            repository.repository.scanObjects(
                Locale.getDefault().language,
                model.sessionId,
                model.originalPreviewImage,
            )
        }
        if (result is CustomResult.Error) {
            return result
        }
        result as CustomResult.Success<*>
        val original = ImageProcessor.decodeBitmap(file.path)
        val data = result.data as ScanObjectResponse
        data.objects.let {
            val mask = repository.applyMasks(original, it, data.suggestObjectIds?.toSet() ?: setOf())
            return CustomResult.Success(
                DetectionResult(
                    data.sessionId,
                    mask,
                    data.suggestObjectIds ?: listOf(),
                    null,
                    data.suggestObjectIds?.isEmpty() == false
                )
            )
        }
    }
}
