/*
 * Builds the multipart upload for an enhancement and sends it to the pro or the standard endpoint
 * on connectivityMonitor, depending on the current pro status.
 */
package app.enhance

import app.coroutines.AppBridge
import com.bumptech.glide.FileParts
import okhttp3.MultipartBody
import editor.actions.RequestParts as EditorRequestParts

class EnhanceRequestCoroutine(
    private val viewModel: EnhanceViewModel,
    private val zoomFactor: Int?,
    private val request: MultipartBody.Part?
) {
    /**
     * Because invoke is an operator, callers call the object like a function, and run makes the
     * chosen endpoint's result the return value.
     */
    suspend operator fun invoke() = run {
        val isPro = AppBridge.isPro()

        val zoomCodePart = EditorRequestParts.textPart(
            "zoom_factor",
            zoomFactor.toString()
        )

        val inputImagePart = FileParts.create(
            viewModel.config.inputImageFile(),
            "input_image"
        )

        // Both endpoints receive the same parts in the same order.
        if (isPro) {
            viewModel.connectivityMonitor.enhancePro(
                zoomCodePart,
                inputImagePart,
                request,
                null
            )
        } else {
            viewModel.connectivityMonitor.enhanceStandard(
                zoomCodePart,
                inputImagePart,
                request,
                null
            )
        }
    }
}
