package app.aitools

import app.network.RequestPart

class ApiRequestCoroutine(
    val repository: BackgroundMaskProcessor,
    val request: RequestPart
) {
    /**
     * Each call sends the same request part through the stored preferences object.
     */
    suspend operator fun invoke() = repository.preferences.requestMask(request)
}
