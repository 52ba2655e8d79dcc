package app.aitools

import app.network.RequestPart

class ApiSubmitCoroutine(
    val worker: RemoveBackgroundWorker,
    val request: RequestPart
) {
    /**
     * Each call submits the same image part to the remove-background endpoint.
     */
    suspend operator fun invoke() = worker.api.removeBackground(request)
}
