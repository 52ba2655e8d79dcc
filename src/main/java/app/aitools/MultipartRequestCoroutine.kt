/*
 * Binds four multipart parts to the style repository's createStyleJob call, passing null as its
 * first argument, as a suspending callable.
 */
package app.aitools

import okhttp3.MultipartBody

class MultipartRequestCoroutine(
    val processor: AnimeStyleProcessor,
    val imagePart: MultipartBody.Part,
    val zoomPart: MultipartBody.Part,
    val maskPart: MultipartBody.Part,
    val extraPart: MultipartBody.Part
) {
    suspend operator fun invoke() =
        processor.styleRepository.createStyleJob(null, imagePart, zoomPart, maskPart, extraPart)
}
