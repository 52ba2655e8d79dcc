/*
 * Runs a scan of one image file through ScanObjectRequest inside safeApiCall, passes an Error on
 * unchanged and turns a Success into a detection result.
 */
package app.remove.scan

import detection.DetectionResult as TextDetectRemoveModel
import app.work.CommonUtils.safeApiCall
import java.io.File
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel

class DetectTextRequest(
	private val imageFile: File,
	private val processor: ObjectMaskProcessor,
) {
	// Perform text detection on the image file
	suspend fun detect(): CustomResult<TextDetectRemoveModel> {
		val scanModel = ScanObjectModel()
		scanModel.setOriginalPreviewImage(imageFile)
		return when (val result = safeApiCall { ScanObjectRequest(processor, scanModel).run() }) {
			is CustomResult.Error -> result
			is CustomResult.Success -> {
				val response = result.data
				// Both lists stay empty, and a null havingWire becomes false because only an exact
				// true matches.
				CustomResult.Success(
					TextDetectRemoveModel(
						response.sessionId,
						emptyList(),
						emptyList(),
						response.mask,
						response.havingWire == true
					)
				)
			}
		}
	}
}
