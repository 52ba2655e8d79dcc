package ixvelio.app.remove.screen.removebg.customview

import coil.request.ImageRequest
import coil.request.SuccessResult
import rt.applyTransform
import snap.transform.ModelConfig

/** Puts a loaded background photo behind the cut-out, sized to cover it, with its saved transform. */
class BackgroundImageListener(
    private val view: EditBackgroundView,
    private val transformInfo: ModelConfig?,
) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        val background = view.binding.transparentBackground
        background.setImageDrawable(result.drawable)
        view.updateBackgroundSize(result.drawable)
        background.applyTransform(transformInfo ?: ModelConfig())
    }
}
