package ixvelio.app.remove.screen.aihair

import android.content.Context

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsHolder
import va.AppContext
import com.bumptech.glide.bitmapFormPart
import core.BillingManager
import app.remove.scan.ImageProcessor
import app.remove.ui2.EditorViewModel
import app.dispatch2.BitmapLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import multipart.createFormPart
import app.network.auth.ConnectivityMonitor
import request.runOnIo
import request.runOnNetwork
import app.error.ProgressLoadingState
import app.coroutines.AppBridge
import util.orFalse

import ixvelio.app.remove.R
import ixvelio.app.remove.data.AIHairStyle
import ixvelio.app.remove.network.model.CustomResult

class HairAiViewModel(
    imageProcessor: ImageProcessor,
    billing: BillingManager,
    context: Context,
    connectivity: ConnectivityMonitor
) : EditorViewModel(imageProcessor, billing, context, connectivity) {

    override val title: String
        get() = "hair_ai"

    val uiState = MutableStateFlow(HairState())

    init {
        // Seeds the state synchronously so the source image is present before the flows below
        // emit.
        uiState.update { it.copy(sourceBitmap = imageProcessor.sourceBitmap()) }

        viewModelScope.launch {
            sourceState.map { it.bitmap }.distinctUntilChanged().collectLatest { bitmap ->
                uiState.update { it.copy(sourceBitmap = bitmap) }
            }
        }

        viewModelScope.launch {
            AppBridge.premiumFlow().distinctUntilChanged().collectLatest { isPaid ->
                uiState.update { it.copy(isPaid = isPaid) }
            }
        }

        // Style loading starts once per view model; a failure only sets loadError and nothing here
        // retries it.
        viewModelScope.launch {
            uiState.update { it.copy(isLoadingStyles = true, loadError = false) }
            when (val result = runOnIo { connectivity.fetchStyles() }) {
                is CustomResult.Success -> {
                    uiState.update {
                        it.copy(availableStyles = result.data.styles, isLoadingStyles = false, loadError = false)
                    }
                }

                is CustomResult.Error -> {
                    handleFetchError(result)
                    // The error handler runs before the flags are cleared, so loadError is set
                    // after handling completes.
                    uiState.update { it.copy(isLoadingStyles = false, loadError = true) }
                }
            }
        }
    }

    fun startTransform() {
        val style = uiState.value.selectedStyle
        // Runs only when no result is shown and a style is selected, so a second call while a
        // result is displayed does nothing.
        if (uiState.value.effectiveResultBitmap == null && style != null) {
            viewModelScope.launch {
                uiState.update {
                    it.copy(
                        showLoadingPopup = ProgressLoadingState(R.string.popup_loading_anime_transform),
                        isProcessingFinished = false,
                    )
                }

                val eventName = "ANIME_EDITOR_TRANSFORM_IMAGE"

                // An image already known to the server is referenced by id; otherwise the bitmap is uploaded
                val imageIdPart = uiState.value.imageId.takeIf { it.isNotEmpty() }
                    ?.let { createFormPart("image_id", it) }
                val inputImagePart = if (imageIdPart == null) {
                    bitmapFormPart(imageProcessor.currentBitmap(), "input_image")
                } else {
                    null
                }
                // A style without an id is sent as an empty string rather than omitting the part.
                val stylePart = createFormPart("style", style.styleId ?: "")

                val result = runOnNetwork {
                    connectivity.transformHair(imageIdPart, inputImagePart, stylePart)
                }

                when (result) {
                    is CustomResult.Success -> {
                        val data = result.data
                        val resultBitmap = data.outputImage
                            ?.let { BitmapLoader.loadBitmap(context, it) }

                        // A success response without a loadable output image is reported with code
                        // 1400 and ends processing without adding a version.
                        if (resultBitmap == null) {
                            handleTransformError(1400, TransformErrorSource)
                            finishProcessing()
                            return@launch
                        }

                        val encodedResult = imageProcessor.bitmapToBase64String(resultBitmap)
                        // The bitmap is recycled right after encoding, so only the Base64 string
                        // is kept in the version list.
                        resultBitmap.recycle()

                        val newItem = HairItem(
                            style = style,
                            bitmap = encodedResult ?: "",
                            model_id = data.imageId ?: "",
                        )
                        // The returned id becomes the image reference for later transforms, so the
                        // next request sends only the id instead of uploading the bitmap again.
                        val imageId = data.imageId ?: ""
                        val showRefreshTooltip =
                            !AppBridge.getBoolean(AppContext.get(), "IS_ANIME_REFRESH_TOOLTIP_SHOWED", false)

                        // Replace a version with the same result, otherwise append it
                        val existingIdx =
                            uiState.value.versions.indexOfFirst { it.bitmap == newItem.bitmap }
                        // Versions are matched by their encoded image string, so an identical
                        // result replaces the earlier entry instead of duplicating it.
                        val versions = uiState.value.versions.toMutableList()
                        if (existingIdx != -1) versions[existingIdx] = newItem else versions.add(newItem)

                        uiState.update {
                            it.copy(
                                versions = versions,
                                effectiveResultItem = newItem,
                                imageId = imageId,
                                showLoadingPopup = null,
                                showRefreshTooltip = showRefreshTooltip
                            )
                        }
                    }

                    is CustomResult.Error -> {
                        // Processing is marked finished before any error handling, so the loading
                        // popup is gone even when only a retry countdown follows.
                        finishProcessing()
                        // Only a 429 that carries a retry delay is surfaced as a countdown; a 429
                        // without one falls through to the normal error handling.
                        if (result.statusCode != 429 || result.retryAfter == null) {
                            // These two server error codes get the generic error dialog instead of
                            // the transform error path.
                            if (result.errorMessage?.errorCode in listOf(400001, 400002)) {
                                showError(ErrorDialogState)
                            } else {
                                handleTransformError(result.errorCode, TransformErrorSource)
                            }
                        } else {
                            uiState.update {
                                it.copy(
                                    retryAfterRemainingSeconds = result.retryAfter,
                                )
                            }
                        }
                    }
                }

                // The event is logged after both success and error outcomes, but not when the
                // output image fails to load, since that path returns early.
                val paramMap = bundleOf(
                    "style_id" to (style.styleId ?: ""),
                    "quality" to "super"
                )

                AnalyticsHolder.get().logEvent(
                    eventName,
                    paramMap
                )
            }
        }
    }

    private fun finishProcessing() {
        uiState.update { it.copy(showLoadingPopup = null, isProcessingFinished = true) }
    }

    fun selectStyle(style: AIHairStyle?) {
        // Reselecting the current style is ignored, so it never triggers a repeat request.
        if (style == uiState.value.selectedStyle) return
        uiState.update { it.copy(selectedStyle = style) }

        // A null or free style transforms at once; a premium style transforms only for paying
        // users.
        if (!style?.isPremium.orFalse() || uiState.value.isPaid) {
            startTransform()
        }
    }
}
