/*
 * Drives the anime art editor around a single AiArtUiState flow. It loads the styles at start and
 * mirrors the billing manager's premium flag for the life of the view model. selectEffect starts
 * startTransform unless the effect is premium and the user is not. That sends a multipart request,
 * and a success saves the returned image, upserts it into results and keeps the new image id so
 * later requests send that id instead of the file. Errors close the loading popup and either store
 * a retry delay or route to the error popups.
 */
package ixvelio.app.remove.screen.aiart

import android.content.Context

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import app.network.auth.ConnectivityMonitor

import request.runOnNetwork

import okhttp3.MultipartBody

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.dispatch2.BitmapLoader

import app.remove.ui2.EditorViewModel

import ixvelio.app.remove.R
import ixvelio.app.remove.data.AnimeEffect
import ixvelio.app.remove.network.model.CustomResult

import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteDataSource

import va.AppContext

import app.coroutines.AppBridge

import app.error.ProgressLoadingState

class AnimeViewModel(
    imageProcessor: ImageProcessor,
    billingManager: PremiumBillingManager,
    context: Context,
    connectivityMonitor: ConnectivityMonitor,
    private val cacheManager: RemoteDataSource
) : EditorViewModel(imageProcessor, billingManager, context, connectivityMonitor) {

    /**
     * Seeded with the path of the image processor's source at construction time; later changes go
     * through update, so collectors see each new copy.
     */
    @JvmField val uiState = MutableStateFlow(
        AiArtUiState(
            originalImagePath = imageProcessor.sourceState.value.path
        )
    )

    init {
        viewModelScope.launch {
            // Runs as long as viewModelScope lives, so isProUser follows each billing change;
            // selectEffect reads it before starting a premium style.
            billingManager.isPremium.collect { isPremium ->
                uiState.update { it.copy(isProUser = isPremium) }
            }
        }
        // The premium flag as AiArtPremiumPreviewCollector keeps it: a style with a preset preview
        // transforms once the user is premium.
        viewModelScope.launch { AiArtCollectStylesLambda(this@AnimeViewModel) }
        loadStyles()
    }

    /** The anime effects in their categories, "All" first (LoadStylesLambda); the error popup's retry runs it again. */
    fun loadStyles() {
        viewModelScope.launch { LoadStylesLambda(this@AnimeViewModel) }
    }

    /** The anime backend as the style loading and transform lambdas reach it. */
    val connectivityMonitor: RemoteDataSource get() = cacheManager

    /**
     * Deletes each result's internally stored video file; results without one hold an empty path
     * and are skipped.
     */
    fun clearTempFiles() {
        uiState.value.results
            .map { it.videoInternalStoragePath }
            .filter { it.isNotEmpty() }
            .forEach { path -> cacheManager.deleteFile(path) }
    }

    override fun getTitle(): String {
        return "anime"
    }

    fun startTransform() {
        val selectedAnimeEffect = uiState.value.selectedStyle
        // A transform is skipped while no effect is chosen.
        if (selectedAnimeEffect == null) return
        viewModelScope.launch {
            val effect = selectedAnimeEffect
            // Shows the transform progress popup and clears shouldHideCloseDialogButtons;
            // resetLoading sets that flag back to true on failure.
            uiState.update {
                it.copy(
                    progressLoading = ProgressLoadingState(R.string.popup_loading_anime_transform),
                    shouldHideCloseDialogButtons = false
                )
            }
            // An empty stored id counts as none. After a first success imageId holds the server's
            // output id, so the next style reuses it and the file is not uploaded again.
            val imageId = uiState.value.imageId.takeIf { it.isNotEmpty() }
            val imageIdPart = imageId?.let { MultipartBody.Part.createFormData("image_id", it) }
            // Without an uploaded image id the input image file is sent instead
            val inputImagePart = if (imageIdPart == null) {
                com.bumptech.glide.FileParts.create(settings.inputImageFile(), "input_image")
            } else {
                null
            }
            // A null styleId is sent as an empty form field rather than leaving the part out;
            // quality and result count are fixed at super and one.
            val stylePart = MultipartBody.Part.createFormData("style", effect.styleId ?: "")
            val runConfigPart = MultipartBody.Part.createFormData("run_config", "super")
            val resultCountPart = MultipartBody.Part.createFormData("n_results", "1")
            when (val result = runOnNetwork {
                QueryStylesLambda(this@AnimeViewModel, imageIdPart, inputImagePart, stylePart, runConfigPart, resultCountPart)
            }) {
                is CustomResult.Success -> {
                    val animeResponse = result.data
                    val resultImageBitmap =
                        animeResponse.outputImage?.let { BitmapLoader.decodeBitmap(context, it) }
                    // A missing or undecodable output image is handled as error code 1400;
                    // returning here also skips the analytics event at the end.
                    if (resultImageBitmap == null) {
                        handleError(1400, AiArtRetryRequest)
                        resetLoading()
                        return@launch
                    }
                    // The bitmap is written to a file and recycled right after, so only the path
                    // is kept and the bitmap must not be used past this point.
                    val resultImagePath = settings.saveBitmap(resultImageBitmap).orEmpty()
                    resultImageBitmap.recycle()
                    val animeMediaResult = AnimeMediaResult(
                        animeEffect = effect,
                        animeImagePath = resultImagePath,
                        outputImageId = animeResponse.imageId.orEmpty()
                    )
                    val outputImageId = result.data.imageId.orEmpty()
                    // The tooltip shows while the stored IS_ANIME_REFRESH_TOOLTIP_SHOWED flag
                    // reads false.
                    val shouldShowRefreshTooltip = !AppBridge.readBoolean(
                        AppContext.preferences(),
                        "IS_ANIME_REFRESH_TOOLTIP_SHOWED",
                        false
                    )
                    // Upsert keyed on the saved image path: with results [A at p1], a result saved
                    // at p2 is appended to give [A, B], while one saved at p1 replaces A at index
                    // 0.
                    val items = uiState.value.results.toMutableList()
                    val index =
                        items.indexOfFirst { it.animeImagePath == animeMediaResult.animeImagePath }
                    if (index == -1) {
                        items.add(animeMediaResult)
                    } else {
                        items[index] = animeMediaResult
                    }
                    uiState.update {
                        it.copy(
                            results = items,
                            currentResult = animeMediaResult,
                            imageId = outputImageId,
                            progressLoading = null,
                            showRefreshTooltip = shouldShowRefreshTooltip
                        )
                    }
                }

                is CustomResult.Error -> {
                    resetLoading()
                    // A 429 that carries retryAfter only stores that delay in the state; a 429
                    // without it falls through to the generic handling.
                    if (result.statusCode == 429 && result.retryAfter != null) {
                        uiState.update {
                            it.copy(
                                retryAfter = result.retryAfter
                            )
                        }
                    } else {
                        val serverErrorInfo = result.getErrorMessage()

                        // Server codes 400001 and 400002 get their own error texts; a null error
                        // info is not in the list, so it reaches handleError with
                        // result.errorCode.
                        if (listOf(
                                400001,
                                400002
                            ).contains(serverErrorInfo?.errorCode)
                        ) {
                            showError(AiArtErrorTexts.INSTANCE)
                        } else {
                            handleError(result.errorCode, AiArtRetryRequest)
                        }
                    }
                }
            }
            // Logged after either branch, with the same style id and super quality that were sent
            // to the server.
            Firebase.analytics.logEvent(
                "ANIME_EDITOR_TRANSFORM_IMAGE",
                bundleOf(
                    "style_id" to (effect.styleId ?: ""),
                    "quality" to "super"
                )
            )
        }
    }

    /**
     * Back to the photo as opened: the results are cleared, then the effect (as the screen's reset
     * button does in AiArtClickListener).
     */
    fun refreshState() {
        uiState.update { it.copy(results = emptyList(), currentResult = null) }
        selectEffect(null)
    }

    fun selectEffect(effect: AnimeEffect?) {
        // Picking the already selected effect does nothing, so a repeat tap sends no second
        // request; the same check makes refreshState's selectEffect(null) a no-op when nothing is
        // selected.
        if (effect == uiState.value.selectedStyle) return
        uiState.update {
            it.copy(
                selectedStyle = effect
            )
        }
        // A premium effect picked by a non-pro user stays selected without transforming.
        if (AppBridge.orFalse(effect?.isPremium) && !uiState.value.isProUser) {
            return
        }
        // For a null effect startTransform returns at once, so deselecting never sends a request.
        startTransform()
    }

    private fun resetLoading() {
        uiState.update {
            it.copy(
                progressLoading = null,
                shouldHideCloseDialogButtons = true
            )
        }
    }
}
