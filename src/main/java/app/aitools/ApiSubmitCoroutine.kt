/*
 * Binds a multipart part to the worker API's sendRequest call.
 */
package app.aitools

import okhttp3.MultipartBody

class ApiSubmitCoroutine(
    val worker: RemoveBackgroundWorker,
    val request: MultipartBody.Part
) {
    suspend operator fun invoke() = worker.api.sendRequest(request)
}
