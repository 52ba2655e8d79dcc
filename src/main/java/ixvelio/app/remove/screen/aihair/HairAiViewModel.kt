/*
 * Drives a hair-restyling editor screen, keeping all screen data in one MutableStateFlow of
 * AiHairUiState. On creation it seeds the source bitmap, mirrors later bitmap changes, passes the
 * premium and editor state flows to their collectors, and loads the style list. Choosing a style
 * stores it and, when the style is free or the user is pro, starts a transform. A transform either
 * uploads the bitmap or sends a known image id, then adds the returned image to the results list
 * or handles the error. startTransform does nothing until a style has been selected.
 */
package ixvelio.app.remove.screen.aihair

import android.content.Context

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

import analytics.AnalyticsHolder
import va.AppContext
import com.bumptech.glide.bitmapFormPart
import app.remove.scan.PremiumBillingManager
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

import com.google.gson.Gson
import ixvelio.app.remove.R
import ixvelio.app.remove.data.AIHairResponse
import ixvelio.app.remove.screen.base.ErrorDialogState
import ixvelio.app.remove.data.AIHairStyle
import ixvelio.app.remove.network.model.CustomResult

class HairAiViewModel(
    imageProcessor: ImageProcessor,
    billing: PremiumBillingManager,
    context: Context,
    connectivity: ConnectivityMonitor
) : EditorViewModel(imageProcessor, billing, context, connectivity) {

    override fun getTitle(): String =
        "hair_ai"

    /**
     * Every change goes through update, whose atomic read-modify-write keeps the several
     * coroutines here from overwriting each other's copy.
     */
    @JvmField val uiState = MutableStateFlow(AiHairUiState())

    init {
        // Set at once so the screen has an image before the collector below first emits.
        uiState.update { it.copy(sourceBitmap = imageProcessor.sourceBitmap(), originalImagePath = imageProcessor.sourceState.value.path) }

        viewModelScope.launch {
            // distinctUntilChanged drops repeats of the same bitmap, and collectLatest cancels an
            // older update when a newer bitmap arrives.
            sourceState.map { it.bitmap }.distinctUntilChanged().collectLatest { bitmap ->
                uiState.update { it.copy(sourceBitmap = bitmap) }
            }
        }

        viewModelScope.launch {
            // Each premium flag is handed to AiHairPreviewCollector, and a call still running is
            // cancelled when a newer flag arrives.
            AppBridge.premiumFlow().collectLatest(AiHairPreviewCollector(this@HairAiViewModel, null) as suspend (Boolean) -> Unit)
        }

        // The remaining editor-preview quota, as the saves still available to this screen.
        viewModelScope.launch {
            state.collectLatest(AiHairSelectionCollector(this@HairAiViewModel, null) as suspend (Any?) -> Unit)
        }

        viewModelScope.launch {
            // Both flags are reset first, so a reload clears an earlier failure before the request
            // runs.
            uiState.update { it.copy(isLoadingStyle = true, isLoadStyleFailed = false) }
            when (val result = runOnIo { connectivity.fetchHairStyles() }) {
                is CustomResult.Success -> {
                    uiState.update {
                        // Gson turns the raw data into AIHairResponse, and only its styles list is
                        // kept.
                        it.copy(styles = Gson().fromJson(result.data, AIHairResponse::class.java).styles, isLoadingStyle = false, isLoadStyleFailed = false)
                    }
                }

                is CustomResult.Error -> {
                    // The shared handler runs first; isLoadStyleFailed then lets the screen show
                    // the failed state.
                    handleError(result)
                    uiState.update { it.copy(isLoadingStyle = false, isLoadStyleFailed = true) }
                }
            }
        }
    }

    fun startTransform() {
        val style = uiState.value.selectedStyle
        // Runs only when a style is selected.
        if (style != null) {
            viewModelScope.launch {
                uiState.update {
                    it.copy(
                        progressLoading = ProgressLoadingState(R.string.popup_loading_anime_transform),
                        isProcessingFinished = false,
                    )
                }

                val eventName = "ANIME_EDITOR_TRANSFORM_IMAGE"

                // An image already known to the server is referenced by id; otherwise the bitmap is uploaded
                val imageIdPart = uiState.value.imageId.takeIf { it.isNotEmpty() }
                    ?.let { createFormPart("image_id", it) }
                // With imageId "" (the initial state), takeIf yields null and the current bitmap
                // is uploaded. After a success, imageId holds the server's id, so later transforms
                // send only image_id.
                val inputImagePart = if (imageIdPart == null) {
                    bitmapFormPart(settings.currentBitmap(), "input_image")
                } else {
                    null
                }
                // A style without an id is sent as an empty string.
                val stylePart = createFormPart("style", style.styleId ?: "")

                val result = runOnNetwork {
                    repository.transformHair(imageIdPart, inputImagePart, stylePart)
                }

                when (result) {
                    is CustomResult.Success -> {
                        val data = result.data
                        // A missing outputImage and a bitmap that fails to load both lead to the
                        // 1400 branch.
                        val resultBitmap = data.outputImage
                            ?.let { BitmapLoader.load(context, it) }

                        if (resultBitmap == null) {
                            // return@launch also skips the analytics event at the end of this
                            // coroutine.
                            handleError(1400, AiHairRetryAction)
                            finishProcessing()
                            return@launch
                        }

                        // Encoding and saving must happen before recycle, because a recycled
                        // bitmap's pixels can no longer be read.
                        val encodedResult = settings.bitmapToBase64String(resultBitmap)
                        val resultPath = settings.saveBitmap(resultBitmap)
                        resultBitmap.recycle()

                        val newItem = HairItem(
                            style = style,
                            bitmap = encodedResult ?: "",
                            model_id = data.imageId ?: "",
                            path = resultPath ?: "",
                        )
                        val imageId = data.imageId ?: ""
                        // The tooltip shows until the stored flag is true; this code only reads
                        // the flag.
                        val showRefreshTooltip =
                            !AppBridge.getBoolean(AppContext.get(), "IS_ANIME_REFRESH_TOOLTIP_SHOWED", false)

                        // Replace a version with the same result, otherwise append it
                        val existingIdx =
                            uiState.value.results.indexOfFirst { it.bitmap == newItem.bitmap }
                        val versions = uiState.value.results.toMutableList()
                        if (existingIdx != -1) versions[existingIdx] = newItem else versions.add(newItem)

                        // Success clears the progress without calling finishProcessing, so
                        // isProcessingFinished stays false as it was set at the start.
                        uiState.update {
                            it.copy(
                                results = versions,
                                currentResult = newItem,
                                imageId = imageId,
                                progressLoading = null,
                                showRefreshTooltip = showRefreshTooltip
                            )
                        }
                    }

                    is CustomResult.Error -> {
                        finishProcessing()
                        // A 429 that carries retryAfter only stores that value and shows no
                        // dialog. Error codes 400001 and 400002 show the generic unknown-error
                        // dialog. Anything else goes to handleError with the retry action.
                        if (result.statusCode != 429 || result.retryAfter == null) {
                            if (result.getErrorMessage()?.errorCode in listOf(400001, 400002)) {
                                showError(ErrorDialogState(R.string.popup_error_unknown_title, R.string.popup_error_unknown_body, null))
                            } else {
                                handleError(result.errorCode, AiHairRetryAction)
                            }
                        } else {
                            uiState.update {
                                it.copy(
                                    retryAfter = result.retryAfter,
                                )
                            }
                        }
                    }
                }

                // Logged after both success and error results, but not after the unloaded-bitmap
                // return.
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

    /**
     * Ends the progress and marks processing finished on the failure paths.
     */
    private fun finishProcessing() {
        uiState.update { it.copy(progressLoading = null, isProcessingFinished = true) }
    }

    /**
     * Back to the photo as opened: the results are cleared, then the style (as the screen's reset
     * button does in AiHairClickListener).
     */
    override fun refresh() {
        // Results are cleared before the style. If no style was selected, selectStyle returns
        // early and no transform starts.
        uiState.update { it.copy(results = emptyList(), currentResult = null) }
        selectStyle(null)
    }

    fun selectStyle(style: AIHairStyle?) {
        // Picking the current style again is ignored, so it doesn't trigger a second transform.
        if (style == uiState.value.selectedStyle) return
        uiState.update { it.copy(selectedStyle = style) }

        // orFalse treats a missing premium flag as false. A null style therefore passes this
        // check, but startTransform then returns at once because no style is selected.
        if (!style?.isPremium.orFalse() || uiState.value.isProUser) {
            startTransform()
        }
    }
}
