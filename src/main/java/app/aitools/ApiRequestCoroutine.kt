/*
 * Binds a multipart part to the skyMask call as a suspending callable.
 */
package app.aitools

import okhttp3.MultipartBody

class ApiRequestCoroutine(
    val repository: BackgroundMaskProcessor,
    val request: MultipartBody.Part
) {
    suspend operator fun invoke() = repository.preferences.skyMask(request)
}
