package app.aitools

import okhttp3.MultipartBody.Part as RequestPart

class ApiSubmitCoroutine(
    val worker: RemoveBackgroundWorker,
    val request: RequestPart
) {
    /**
     * Each call submits the same image part to the remove-background endpoint.
     */
    suspend operator fun invoke() = worker.api.sendRequest(request)
}
