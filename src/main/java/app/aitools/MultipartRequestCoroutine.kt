package app.aitools

import app.network.RequestPart

class MultipartRequestCoroutine(
    val processor: AnimeStyleProcessor,
    val imagePart: RequestPart,
    val zoomPart: RequestPart,
    val maskPart: RequestPart,
    val extraPart: RequestPart
) {
    /**
     * The first argument is always null; the four parts keep this fixed order.
     */
    suspend operator fun invoke() =
        processor.styleRepository.createStyleJob(null, imagePart, zoomPart, maskPart, extraPart)
}
