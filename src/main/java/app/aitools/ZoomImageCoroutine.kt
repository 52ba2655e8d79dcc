package app.aitools

import app.coroutines.AppBridge
import editor.actions.RequestParts
import java.io.File

class ZoomImageCoroutine(
    val repository: EnhanceImageTask,
    val zoomFactor: Int?,
    val inputFile: File
) {
    /**
     * Premium status is read on every call, choosing between two endpoints that take identical
     * parts.
     */
    suspend operator fun invoke() = if (AppBridge.isPremiumUser()) {
        repository.api.zoomImagePremium(
            RequestParts.createFormPart("zoom_factor", zoomFactor.toString()),
            com.bumptech.glide.e_2.a0(inputFile, "input_image"),
            null,
            null
        )
    } else {
        repository.api.zoomImage(
            RequestParts.createFormPart("zoom_factor", zoomFactor.toString()),
            com.bumptech.glide.e_2.a0(inputFile, "input_image"),
            null,
            null
        )
    }
}
