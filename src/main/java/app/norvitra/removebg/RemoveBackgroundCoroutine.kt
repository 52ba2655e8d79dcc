/*
 * Runs one background-removal pass for a passport photo. The picked image is resized to a size
 * limit that depends on the user's tier, uploaded as multipart form data, and the returned cut-out
 * is decoded, optionally reframed to the template, saved as PNG and published. Progress reaches
 * the UI through the view model's imageState, which holds the bitmap and whether its background is
 * gone, and through removedImage. Both are updated with compare-and-set retry loops.
 */
package app.norvitra.removebg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.support.v4.media.session.a_2
import app.coroutines.AppBridge
import app.dispatch2.BitmapLoader
import app.error.ConnectivityErrorState
import app.work.CommonUtils
import app.remove.scan.RemoteConfigManager
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ixvelio.app.remove.norvitra.screen.removebg.PassportMakerRemoveBgViewModel
import ixvelio.app.remove.screen.base.NetworkErrorState
import ixvelio.app.remove.screen.base.NetworkErrorType
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.NorviTraResponse
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

suspend fun removeBackground(
    removeBgViewModel: PassportMakerRemoveBgViewModel,
    uri: Uri,
    selectedTemplate: PassportTemplate
) {
    // Premium users get the premium size limit from remote config and others get the free one. The
    // same choice is made again below for the reframing size.
    val maxDimension = if (AppBridge.isPremium()) {
        RemoteConfigManager.getRemoveBgConfig().premiumDimension
    } else {
        RemoteConfigManager.getRemoveBgConfig().freeDimension
    }
    val resizedUri = removeBgViewModel.settings.resizeUri(uri, maxDimension)
    // On a failed resize the function returns here, without calling finishLoading or clearing
    // imageState.
    if (resizedUri == null) {
        removeBgViewModel.showError(ConnectivityErrorState())
        return
    }
    // Requires the resized Uri to carry a file path, because a null path throws here.
    val originalFile = File(resizedUri.path!!)
    val bitmap = removeBgViewModel.settings.decodeBitmap(originalFile.absolutePath)
    // Retries until the swap succeeds with no concurrent change. It shows the original bitmap,
    // with false meaning its background is not yet removed.
    while (true) {
        val oldValue = removeBgViewModel.imageState.value
        if (removeBgViewModel.imageState.compareAndSet(oldValue, Pair(bitmap, false))) {
            break
        }
    }
    val body = MultipartBody.Part.createFormData("input_image", originalFile.name, originalFile.asRequestBody("image/*".toMediaTypeOrNull()))
    val runResult = CommonUtils.safeApiCall {
        removeBgViewModel.connectivityMonitor.norviTra(body)
    }
    // The result is handled as Success or Error; any other kind throws below.
    if (runResult is CustomResult.Success) {
        val response = runResult.data as NorviTraResponse
        val outputImage = response.outputImage
        // A missing or blank output image saves nothing and only sets processingDone.
        if (outputImage != null && !outputImage.isBlank()) {
            withContext(Dispatchers.IO) {
                var outputBitmap = BitmapLoader.decode(outputImage)
                while (true) {
                    val oldState = removeBgViewModel.imageState.value
                    // Shows the returned cut-out at once, marked as removed, before any reframing
                    // happens.
                    if (removeBgViewModel.imageState.compareAndSet(oldState, Pair(outputBitmap, true))) {
                        break
                    }
                }
                val eyesOutput = response.middleTop ?: emptyList()
                val mouthOutput = response.middleBottom ?: emptyList()
                // Reframing runs only when each point list has exactly two entries, read as x at
                // index 0 and y at index 1. Otherwise the cut-out is saved as returned.
                if (eyesOutput.size == 2 && mouthOutput.size == 2) {
                    val aspectRatio = selectedTemplate.exportWidth.toFloat() / selectedTemplate.exportHeight.toFloat()
                    val maxD = if (AppBridge.isPremium()) {
                        RemoteConfigManager.getRemoveBgConfig().premiumDimension
                    } else {
                        RemoteConfigManager.getRemoveBgConfig().freeDimension
                    }
                    // The target canvas size comes from this call's width and height. It is given
                    // the template's aspect ratio and the bitmap sides, each capped at the tier
                    // limit.
                    val optimalSize = a_2.J(
                        aspectRatio,
                        outputBitmap.width.coerceAtMost(maxD),
                        outputBitmap.height.coerceAtMost(maxD)
                    )
                    val targetW = optimalSize.width
                    val targetH = optimalSize.height
                    val imgCenterX = outputBitmap.width.toFloat() / 2.0f
                    val imgCenterY = outputBitmap.height.toFloat() / 2.0f
                    val targetCenterX = targetW.toFloat() / 2.0f
                    val targetCenterY = targetH.toFloat() / 2.0f
                    val targetH_int = targetH
                    val targetH_float_for_calc = targetH.toFloat()
                    // Example: with a top y of 400 and a bottom y of 600 the face spans 200 px.
                    // With faceHeightRatio 0.5 and a target height of 1000, the desired height is
                    // 500, which gives a scaleFactor of 2.5.
                    val faceHeight = response.middleBottom!![1]!! - response.middleTop!![1]!!
                    val desiredFaceHeight = selectedTemplate.faceHeightRatio * targetH_float_for_calc
                    val scaleFactor = desiredFaceHeight / faceHeight

                    // Center the image on the target canvas, scale the face to the template's
                    // face height and move it to the template's head position
                    val matrix = Matrix()
                    // The first translation puts the image centre on the target centre. The scale
                    // then pivots on that centre, so the centre stays in place.
                    val dx = targetCenterX - imgCenterX
                    val dy = targetCenterY - imgCenterY
                    matrix.postTranslate(dx, dy)
                    matrix.postScale(scaleFactor, scaleFactor, targetCenterX, targetCenterY)

                    // Midpoint of the top and bottom points, in source-bitmap coordinates.
                    val eyeMidX = (response.middleBottom!![0]!! + response.middleTop!![0]!!) / 2.0f
                    val eyeMidY = (response.middleBottom!![1]!! + response.middleTop!![1]!!) / 2.0f

                    // Maps that midpoint by hand through the translate and scale steps, matching
                    // what the matrix does so far.
                    val newEyeMidX = (eyeMidX + dx - targetCenterX) * scaleFactor + targetCenterX
                    val newEyeMidY = (eyeMidY + dy - targetCenterY) * scaleFactor + targetCenterY

                    // Places the midpoint half the desired face height below the head gap, so the
                    // face top lands at headToTopRatio times the target height. For example,
                    // desired 500, ratio 0.1 and height 1000 give y = 250 + 100 = 350, with the
                    // face top at 100.
                    val verticalOffset = (desiredFaceHeight / 2.0f) + (selectedTemplate.headToTopRatio * targetH_float_for_calc)
                    val targetEyeY = verticalOffset
                    // This last translation centres the face horizontally and moves it to that y.
                    // The order matters because each post call is applied after the steps before
                    // it.
                    matrix.postTranslate(targetCenterX - newEyeMidX, targetEyeY - newEyeMidY)

                    try {
                        // Parts of the canvas the matrix leaves uncovered stay transparent in the
                        // new ARGB_8888 bitmap.
                        val centeredBitmap = Bitmap.createBitmap(targetW, targetH_int, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(centeredBitmap)
                        canvas.drawBitmap(outputBitmap, matrix, null)
                        outputBitmap = centeredBitmap
                    } catch (e: OutOfMemoryError) {
                        // Rethrows with the requested canvas size in the message.
                        throw OutOfMemoryError("width: $targetW, height: $targetH_int")
                    }
                }
                // PNG keeps the cut-out's alpha channel.
                val savedUri = removeBgViewModel.settings.saveBitmap(
                    outputBitmap,
                    format = Bitmap.CompressFormat.PNG
                )
                if (savedUri == null) {
                    removeBgViewModel.showError(NetworkErrorState(NetworkErrorType.UNKNOWN))
                    // Leaves only the withContext block, so finishLoading and the clearing of
                    // imageState still run.
                    return@withContext
                }
                delay(150L)
                while (true) {
                    val currentRemovedImg = removeBgViewModel.removedImage.value
                    // savedUri is treated as a file path and wrapped in a file Uri for the result.
                    if (removeBgViewModel.removedImage.compareAndSet(currentRemovedImg, NorviTraRemovedImageData(Uri.fromFile(File(savedUri))))) {
                        break
                    }
                }
            }
        } else {
            removeBgViewModel.processingDone.value = true
        }
    } else if (runResult is CustomResult.Error) {
        withContext(Dispatchers.IO) {
            // The error is reported one second after the failed call.
            delay(1000L)
            removeBgViewModel.handleError(runResult)
        }
    } else {
        throw NoWhenBranchMatchedException()
    }
    // Reached after Success, including the no-output case, and after Error.
    removeBgViewModel.finishLoading()
    while (true) {
        val currentState = removeBgViewModel.imageState.value
        // Resets imageState to null once the run ends.
        if (removeBgViewModel.imageState.compareAndSet(currentState, null)) {
            break
        }
    }
}
