package app.enhance

import app.coroutines.AppBridge
import com.bumptech.glide.e_2
import editor.actions.RequestParts as EditorRequestParts

/**
 * Builds the multipart request for one enhance call and sends it to the pro or standard endpoint,
 * chosen by the user's status at call time.
 */
class EnhanceRequestCoroutine(
    private val viewModel: EnhanceViewModel,
    private val zoomFactor: Int?,
    private val request: EnhanceRequestArgs
) {
    suspend operator fun invoke() = run {
        val isPro = AppBridge.isPro()

        // A null zoomFactor is sent as the literal text "null", because toString on a null Int?
        // yields that string.
        val zoomCodePart = EditorRequestParts.zoomFactorPart(
            "zoom_factor",
            zoomFactor.toString()
        )

        val inputImagePart = e_2.a0(
            viewModel.config.currentImageFile(),
            "input_image"
        )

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
