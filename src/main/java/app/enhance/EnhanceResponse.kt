/*
 * Holds one enhance pass's result: input and output paths, zoom used and faces returned.
 */
package app.enhance

import ixvelio.app.remove.network.model.AdditionFaceResponse

data class EnhanceResponse(
    val originalImageFilePath: String,
    val enhancedImageFilePath: String,
    val additionalZoom: Int,
    val faceResponse: List<AdditionFaceResponse>
)
