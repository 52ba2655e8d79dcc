/*
 * Uploads the image behind an intent's uri through norviTra, turns a non-blank output image into a
 * bitmap, exports it on the IO dispatcher and publishes the resulting Uri and aspect ratio in
 * selectionState. initViewModel must run first because it sets originUri, which startProcessing
 * and requestRemoveImage then reuse. cropToRatio reads its image from the current selection, so it
 * only works after a save has set one, and scaleBitmap sizes a bitmap for output. Loading and
 * error signals go through the inherited loadState and eventChannel, while isProcessing tracks a
 * separate flag. The file-wide suppression lets the companion saveBitmap read the internal
 * Result.Failure type of its hand-written continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ixvelio.app.remove.screen.profilephoto

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import androidx.core.graphics.createBitmap
import androidx.lifecycle.viewModelScope
import app.network.auth.ConnectivityMonitor
import app.remove.ui2.EditorViewModel
import app.network.auth.safeApiCall
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import androidx.core.net.toFile
import android.graphics.BitmapFactory
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import app.dispatch2.BitmapLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import logging.LoggerProvider
import ixvelio.app.remove.R
import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.NorviTraResponse
import state.ErrorDialogState
import state.ErrorType
import app.error.LoadingState
import app.error.IdleState

class NorviTraViewModel(
    imageProcessor: ImageProcessor,
    repository: PremiumBillingManager,
    @SuppressLint("StaticFieldLeak")
    context: Context,
    private val useCase: ConnectivityMonitor,
) : EditorViewModel(imageProcessor, repository, context, useCase) {

    override fun getTitle(): String = "passport_maker"
    /**
     * Null until the first successful save; each later save replaces it with the new Uri and its
     * width-to-height ratio.
     */
    private val selectionState = MutableStateFlow<ProfilePhotoState?>(null)
    val selectionFlow = selectionState.asStateFlow()

    //flow of states
    val uiState = MutableStateFlow(SaveGalleryUiModel())
    /**
     * Set to false when a request starts and to true on each error or no-face path; a successful
     * save leaves it false.
     */
    private val isProcessing = MutableStateFlow(false)
    val photoState get() = selectionFlow
    val saveResultState = uiState.asStateFlow()
    val isLoadingState = isProcessing.asStateFlow()

    /**
     * Pads the currently selected image to the requested ratio while keeping its width. Example:
     * ratio 3:4 on a 900x1000 image gives targetRatio 0.75 and newHeight 1200, so a 900x1200
     * canvas is filled with photoInfo.color and the image is drawn at the top, or shifted down
     * 200px when the position is BOTTOM; an image taller than newHeight is cut off.
     */
    fun cropToRatio(photoInfo: ProfilePhotoSaveRequest): Bitmap {
        // With no selection yet the path is empty and readBytes fails, so a save must have set
        // selectionState first.
        val sourcePath = selectionState.value?.imageUri?.path.orEmpty()
        val original = java.io.File(sourcePath).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val targetRatio = photoInfo.ratio.width.toFloat() / photoInfo.ratio.height.toFloat()
        // toInt truncates, so the height rounds down.
        val newHeight = (original.width / targetRatio).toInt()

        val result = createBitmap(original.width, newHeight)
        val matrix = Matrix().apply {
            if (photoInfo.position == PhotoBarPosition.BOTTOM) {
                // Moves the image down by the height difference so the colored band lies above it;
                // a negative difference cuts off the top of the image instead.
                postTranslate(0f, (result.height - original.height).toFloat())
            }
        }

        Canvas(result).apply {
            val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // parseColor throws IllegalArgumentException for a color string it cannot parse.
                color = Color.parseColor(photoInfo.color)
            }
            // The fill comes first so any area the image does not cover shows the chosen color.
            drawRect(0f, 0f, result.width.toFloat(), result.height.toFloat(), backgroundPaint)
            drawBitmap(original, matrix, backgroundPaint)
        }

        return result
    }

    /**
     * A remotely configured dimension takes precedence and ratio is then ignored; if resize
     * returns null the input bitmap comes back unscaled. Without a configured dimension the bitmap
     * is stretched with filtering to the pixel size computed from ratio, regardless of its own
     * aspect.
     */
    fun scaleBitmap(bitmap: Bitmap, ratio: ProfilePhotoConfig.ProfilePhotoRatio): Bitmap {
        val dimension = RemoteConfigManager.getProfilePhotoConfig().dimension
        return if (dimension != null) {
            settings.resize(bitmap, dimension) ?: bitmap
        } else {
            PhotoSizeCalculator.toPixelSize(ratio).let { (width, height) ->
                android.graphics.Bitmap.createScaledBitmap(
                    bitmap,
                    width,
                    height,
                    true
                )
            }
        }
    }

    /**
     * Exports on the IO dispatcher; a null Uri leaves the selection unchanged. Example: a 600x800
     * bitmap is stored with aspectRatio 0.75.
     */
    private suspend fun saveBitmap(bitmap: Bitmap) {
        val result = withContext(Dispatchers.IO, ExportBitmapToUriCoroutine(this, bitmap, null) as suspend CoroutineScope.() -> Uri?)
        result?.let {
            selectionState.value = ProfilePhotoState(
                imageUri = it,
                aspectRatio = bitmap.width.toFloat() / bitmap.height
            )
        }
    }

    /**
     * Set only by initViewModel; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var originUri: Uri
    /**
     * Each call launches a new coroutine, so a second call while one is running starts a second
     * upload and save.
     */
    fun startProcessing() {
        isProcessing.value = false
        viewModelScope.launch {
            loadState.value = LoadingState(false)
            // toFile accepts only file-scheme Uris and throws IllegalArgumentException for any
            // other.
            val imagePart = com.bumptech.glide.FileParts.create(originUri.toFile(), "input_image")
            val result = safeApiCall { useCase.norviTra(imagePart) } as CustomResult<NorviTraResponse>
            when (result) {
                is CustomResult.Error -> {
                    // Every API error goes to handleError with code 1400 and the make-passport
                    // action.
                    handleError(1400, MakePassportErrorAction.INSTANCE)
                    isProcessing.value = true
                }

                is CustomResult.Success<NorviTraResponse> -> {
                    // Non-blank output is loaded. Null, empty or blank output means no face was
                    // detected.
                    if (!result.data.outputImage.isNullOrBlank()) {
                        try {
                            // Failures while loading or saving the output are logged here, not
                            // shown as a dialog.
                            val bitmap = BitmapLoader.load(context, result.data.outputImage!!)
                            // Hands the current continuation to the companion saveBitmap; if it
                            // returns COROUTINE_SUSPENDED this coroutine waits until the export
                            // resumes it, otherwise it continues at once.
                            suspendCoroutineUninterceptedOrReturn<Any?> { saveBitmap(this@NorviTraViewModel,

                                bitmap, it)
                            }
                        } catch (e: Exception) {
                            LoggerProvider.logger.error(e)
                            isProcessing.value = true
                        }
                    } else {
                        // send suspends until the channel takes the dialog event, so the idle
                        // state below is set only afterwards.
                        eventChannel.send(
                            ErrorDialogState(
                                ErrorType.API,
                                context.getString(R.string.popup_passport_maker_no_detected_faces_body),
                                CantDetectFaceErrorAction.INSTANCE
                            )
                        )
                        isProcessing.value = true
                    }
                }
            }
            // Reached after every branch of the when; an exception thrown outside the inner try
            // skips it.
            loadState.value = IdleState
        }
    }

    fun initViewModel(intent: Intent) {
        // Without a uri extra the method returns early, originUri stays unset and no request
        // starts.
        originUri = intent.getParcelableExtra("uri") ?: return
        startProcessing()
    }

    /**
     * Re-runs the same upload with the originUri stored by initViewModel.
     */
    fun requestRemoveImage() = startProcessing()

    fun requestMakePassportPhoto(request: ProfilePhotoSaveRequest) {
        // Runs the save inside viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { SetLoadingStateLambda(this@NorviTraViewModel, request)(this) }
    }

    companion object {
        /**
         * saveBitmap in the form its Java frame ProfilePhotoSaveContinuation re-enters: label 0 keeps
         * the bitmap in the frame and runs the save, label 1 is the return once the save resumed it.
         */
        @JvmStatic
        fun saveBitmap(viewModel: NorviTraViewModel, bitmap: Bitmap?, continuation: Continuation<Any?>): Any? {
            // A set sign bit marks a frame coming back through resume: the bit is cleared and that
            // frame reused. Any other continuation is wrapped in a fresh frame that starts at
            // label 0.
            val frame = if (continuation is ProfilePhotoSaveContinuation && continuation.label and Int.MIN_VALUE != 0) {
                continuation.label -= Int.MIN_VALUE
                continuation
            } else {
                ProfilePhotoSaveContinuation(viewModel, continuation as ContinuationImpl)
            }
            when (frame.label) {
                0 -> {
                    frame.bitmap = bitmap
                    frame.cachedViewModel = viewModel
                    // The label advances before the save starts, so a resume re-enters at label 1
                    // instead of saving again.
                    frame.label = 1
                    // A null bitmap throws NullPointerException here.
                    val saved = bitmap!!
                    val result = (suspend { viewModel.saveBitmap(saved) }).startCoroutineUninterceptedOrReturn(frame)
                    // The suspended marker is passed straight up so the caller suspends too; a
                    // direct result falls through to return Unit.
                    if (result === COROUTINE_SUSPENDED) return result
                }
                // A failed save is rethrown to the caller; a successful one just returns Unit.
                1 -> frame.result.let { if (it is Result.Failure) throw it.exception }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
    }
}
