/*
 * Runs object detection on a cropped image file with the owner's objectMaskProcessor on the IO
 * dispatcher. It returns the detection result, and a failed call rethrows its exception.
 */
package app.aitools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import java.io.File
import app.remove.scan.DetectObjectsAction
import detection.DetectionResult as BitmapResult

class ImageLoadContinuation(
    private val owner: FetchResultBitmapTask,
    private val croppedFile: File
) {

    suspend fun run(): BitmapResult = when (
        val result = withContext(Dispatchers.IO) {
            DetectObjectsAction(croppedFile, owner.objectMaskProcessor)()
        }
    ) {
        is CustomResult.Success -> result.data as BitmapResult
        is CustomResult.Error -> throw result.exception
    }
}
