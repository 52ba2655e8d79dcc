/*
 * Runs one enhancement for a model id. It reuses the result cached for that model unless a reload
 * is forced; otherwise it uploads the image, saves a scaled result image and crops thumbnails for
 * any extra faces. Progress is reported through the shared view model: loading and idle states on
 * stateFlow, START and FINISH events on purchaseRepository, errors through showError or
 * errorChannel, and processingState at the end. Later steps read back view-model fields such as
 * originalPath, zoomLevel and enhancedPath that earlier steps wrote, so the order of the
 * assignments matters.
 */
package app.enhance

import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import va.AppContext
import app.dispatch2.BitmapLoader
import app.error.ErrorSource
import app.error.IdleState
import app.error.ProcessRequest
import app.error.ProgressLoadingState
import app.event.EnhanceEvent
import app.coroutines.AppBridge
import app.util.CommonUtils
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

class EnhanceImageCoroutine(
    private val viewModel: EnhanceViewModel,
    private val modelId: Int,
    private val forceReload: Boolean,
) {
    suspend fun run() {
        // modelMap turns the model id into the zoom factor sent with the request, and an id
        // missing from the map gives null.
        val zoomFactor = viewModel.modelMap[modelId]

        if (!forceReload) {
            val cachedData = viewModel.enhancedState[modelId.toString()]

            // A cache hit restores the stored zoom, faces and both paths, re-applies the current
            // state and finishes without any network call.
            if (cachedData != null) {
                viewModel.zoomLevel = cachedData.zoom
                viewModel.faces = cachedData.faces
                viewModel.enhancedPath = cachedData.path
                viewModel.originalPath = cachedData.original

                viewModel.setState(viewModel.state)
                viewModel.stateFlow.emit(IdleState)

                viewModel.purchaseRepository.send(EnhanceEvent.FINISH)
                return
            }
        }

        viewModel.stateFlow.emit(ProgressLoadingState(R.string.popup_loading_enhancing))

        viewModel.purchaseRepository.send(EnhanceEvent.START)

        val firebaseTraceEnhance = if (AppBridge.isPro()) {
            FirebasePerformance.getInstance().newTrace("start_enhance_pro")
        } else {
            FirebasePerformance.getInstance().newTrace("start_enhance_standard")
        }

        // The trace name depends on pro status, and the trace is stopped before the result is
        // handled, so it times only the request.
        firebaseTraceEnhance.start()

        val result = CommonUtils.safeApiCall {
            EnhanceRequestCoroutine(
                viewModel,
                zoomFactor,
                EnhanceRequestArgs(viewModel)
            )()
        }

        // This counts as success only when the call succeeded and the body has no error text; a
        // Success whose error is "x" records is_success 0.
        val isSuccess = result is CustomResult.Success && result.data.error.isNullOrEmpty()

        firebaseTraceEnhance.putMetric(
            "is_success",
            if (isSuccess) 1L else 0L
        )

        firebaseTraceEnhance.stop()

        // On a failed call the UI goes idle, and for an Error the error code is shown with an
        // action tied to this model id.
        if (result !is CustomResult.Success) {
            viewModel.stateFlow.emit(IdleState)

            if (result is CustomResult.Error) {
                viewModel.showError(
                    result.errorCode,
                    ModelErrorAction(modelId)
                )
            }

            return
        }

        val data = result.data

        data.error
            ?.takeIf { it.isNullOrEmpty().not() }
            ?.let {
                viewModel.stateFlow.emit(IdleState)

                viewModel.errorChannel.send(
                    ProcessRequest(
                        ErrorSource.API,
                        it,
                        ModelErrorAction(modelId)
                    )
                )
                return
            }

        val additionFaceResponse = data.additionalFaces?.size ?: 0

        val firebaseBundle = Bundle()
        firebaseBundle.putAll(
            bundleOf(
                "face_count" to additionFaceResponse.toString()
            )
        )

        Firebase.analytics.logEvent("EDITOR_ENHANCE_SUCCESS", firebaseBundle)

        val size = viewModel.config.imageSize(
            viewModel.originalPath ?: ""
        )

        // The image is doubled only for model 2 on small images. With an 800x600 original and the
        // default limit of 1000, zoomLevel is 2; a 1200x900 original, or any other model, gives 1.
        viewModel.zoomLevel = if (
            maxOf(size?.first?.toInt() ?: 0, size?.second?.toInt() ?: 0) <= (
                    RemoteConfigManager.remoteConfig()
                        .upscaleMaxImageSize ?: 1000
                    ) &&
            modelId == 2
        ) {
            2
        } else {
            1
        }

        val outputImages = data.outputImages

        // The first non-null output image is loaded. With no output images the original file is
        // decoded instead, so enhancedPath then holds a rescaled copy of the original.
        val outputBitmap = if (outputImages.orEmpty().filterNotNull().isNotEmpty()) {
            outputImages.orEmpty().filterNotNull().firstOrNull()?.let {
                BitmapLoader.loadBitmap(
                    viewModel.context,
                    it
                )
            }
        } else {
            viewModel.config.decodeBitmap(
                viewModel.originalPath ?: ""
            )
        }

        outputBitmap?.let {
            val scaledImage = Bitmap.createScaledBitmap(
                it,
                it.width * viewModel.zoomLevel,
                it.height * viewModel.zoomLevel,
                true
            )

            viewModel.enhancedPath =
                viewModel.config.saveBitmap(
                    scaledImage
                )

            scaledImage.recycle()

            // The result is cached under the model id only when both paths exist, and the cache
            // check at the top reads this entry back.
            if (
                viewModel.enhancedPath != null &&
                viewModel.originalPath != null
            ) {
                viewModel.enhancedState[modelId.toString()] =
                    EnhanceResponse(
                        viewModel.originalPath ?: "",
                        viewModel.zoomLevel,
                        viewModel.enhancedPath ?: "",
                        data.additionalFaces ?: emptyList()
                    )
            }
        }

        viewModel.faces = data.additionalFaces ?: emptyList()

        // On the first pass (INITIAL state with no face selections yet) the original is published.
        // Then either face processing starts with the map {0: 0}, when faces came back without an
        // image, or the enhanced path is published.
        if (
            viewModel.state == PlanItem.INITIAL &&
            viewModel.faceSelectionsCount == 0
        ) {
            viewModel.originalPathState.emit(
                viewModel.originalPath
            )

            if (data.outputImages.orEmpty().filterNotNull().isEmpty() && viewModel.faces.isNotEmpty()) {
                val selectedModels = mapOf(0 to 0)
                viewModel.facesJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ProcessFacesCoroutine(viewModel, selectedModels).run()
                }
            } else {
                viewModel.enhancedPathState.emit(
                    viewModel.enhancedPath
                )
            }
        } else {
            viewModel.setState(
                viewModel.state
            )
        }

        val additionalFaces = data.additionalFaces ?: emptyList()

        if (additionalFaces.isNotEmpty()) {
            val numOfModels = data.numOfModels ?: 0
            val enhancedPath = viewModel.enhancedPath ?: ""
            val zoomLevel = viewModel.zoomLevel
            val faceItems = ArrayList<FaceItem>()
            val enhancedBitmap = viewModel.config.decodeBitmap(enhancedPath)

            // Crop every detected face out of the enhanced image and scale it to thumbnail size
            for (response in viewModel.faces) {
                val faceId = response.faceId
                if (faceId != null) {
                    val box = response.box?.filterNotNull() ?: emptyList()

                    // Each box is used as x, y, width and height scaled by zoomLevel. For example,
                    // box [10, 20, 50, 60] at zoom 2 crops a 100x120 region at (20, 40).
                    val faceBitmap = Bitmap.createBitmap(
                        enhancedBitmap,
                        box[0] * zoomLevel,
                        box[1] * zoomLevel,
                        box[2] * zoomLevel,
                        box[3] * zoomLevel
                    )

                    // Each crop becomes a square thumbnail whose side is the additional_face_size
                    // dimension.
                    val thumbnail = Bitmap.createScaledBitmap(
                        faceBitmap,
                        AppContext.context().resources
                            .getDimensionPixelSize(R.dimen.additional_face_size),
                        AppContext.context().resources
                            .getDimensionPixelSize(R.dimen.additional_face_size),
                        true
                    )

                    faceItems.add(
                        FaceItem(faceId, thumbnail, !response.faces.isNullOrEmpty())
                    )
                }
            }

            enhancedBitmap.recycle()

            viewModel.mutableFacesState.value = AdditionalFaceState(numOfModels, faceItems)

            // runBlocking makes FacesReadyCoroutine finish before the idle state and the FINISH
            // event are sent.
            runBlocking {
                FacesReadyCoroutine(viewModel).run()
            }

            viewModel.stateFlow.emit(IdleState)
            viewModel.purchaseRepository.send(EnhanceEvent.FINISH)
        } else {
            viewModel.stateFlow.emit(IdleState)

            // FIRST_RESULT is sent only while hasEnhancedOnce is false, and that flag is set only
            // in this branch with no faces.
            if (!viewModel.hasEnhancedOnce) {
                viewModel.purchaseRepository.send(EnhanceEvent.FIRST_RESULT)
            }

            viewModel.purchaseRepository.send(EnhanceEvent.FINISH)
            viewModel.hasEnhancedOnce = true
        }

        // Only full successful runs reach these two updates; cache hits and error returns skip
        // them.
        viewModel.processingState.emit(false)
        viewModel.enhanceCompleted = true
    }
}
