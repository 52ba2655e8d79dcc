package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.io.File

/** The image the cropper shows, once the crop step has its input. */
val CropImageViewModel.imageUri: Flow<Uri>
    get() = pendingRequest.filterNotNull()

/** The crop step's input: the image and its mask, stored as files at these paths. */
fun CropImageViewModel.setImages(bitmapPath: String, maskPath: String) {
    lastBitmapPath = bitmapPath
    lastMaskPath = maskPath
    pendingRequest.value = Uri.fromFile(File(bitmapPath))
}

/** Crops the image and its mask at rect (in the image's pixels), in the view model's scope. */
fun CropImageViewModel.crop(rect: Rect?): Job = viewModelScope.launch { cropProcessor(rect, this@crop) }

suspend fun CropImageViewModel.cropBitmapAsync(bitmap: Bitmap, rect: Rect): Bitmap? = CropBitmapAsyncLambda(this, bitmap, rect).run()

suspend fun CropImageViewModel.cropBitmapSync(bitmap: Bitmap, rect: Rect): Bitmap? = CropBitmapSyncLambda(this, bitmap, rect).run()

suspend fun CropImageViewModel.saveEditBitmap(bitmap: Bitmap): String = SaveEditBitmapLambda(this, bitmap).run()
