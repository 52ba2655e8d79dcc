package app.remove.scan

import java.util.Locale
import ixvelio.app.remove.network.model.ScanObjectModel

/** Requests an object scan for the model's session id and original preview image, in the device language. */
class ObjectScanRequest(private val processor: ObjectMaskProcessor, private val model: ScanObjectModel) {
    /**
     * The request carries the language of the device's default locale.
     */
    suspend fun execute() =
        processor.repository.scanObject(
            language = Locale.getDefault().language,
            sessionId = model.sessionId,
            originalPreviewImage = model.originalPreviewImage,
        )
}
