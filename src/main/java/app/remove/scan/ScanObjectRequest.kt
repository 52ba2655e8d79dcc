/*
 * Sends the scan model's session id and preview image to the connectivity monitor's scanObject.
 */
package app.remove.scan

import ixvelio.app.remove.network.model.ScanObjectModel

class ScanObjectRequest(
	private val processor: ObjectMaskProcessor,
	private val scanModel: ScanObjectModel,
) {
	suspend fun run() = processor.repository.scanObject(scanModel.sessionId, scanModel.originalPreviewImage)
}
