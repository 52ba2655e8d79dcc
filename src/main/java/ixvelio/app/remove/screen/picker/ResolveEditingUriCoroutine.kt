/*
 * Makes the scaled working image for a picked photo according to the edit mode, keeps a full-size
 * JPEG original for some modes, stores the picked uri in AppBridge, and returns the editing
 * image's file uri. setImageUri calls it on the IO dispatcher.
 */
package ixvelio.app.remove.screen.picker

import android.graphics.Bitmap
import android.net.Uri
import app.coroutines.AppBridge
import ixvelio.app.remove.IxveLioApplication
import app.remove.scan.ImageProcessor
import java.io.File

// Prepares the working copy of the picked image and returns its file uri, or null on failure.
@Suppress("NAME_SHADOWING")
suspend fun resolveEditingUri(repository: ImagePickerViewModel2, mode: String, uri: Uri): Uri? {
    return try {
        val maxSize = repository.getMaxDimension(mode, uri)
        // The anime and hair_ai modes copy a scaled image to the temp path; every other mode saves
        // a scaled image there using the app context.
        if (mode in setOf("anime", "hair_ai")) {
            ImageProcessor.copyScaledImage(uri, maxSize, ImageProcessor.tempImagePath())
        } else {
            ImageProcessor.saveScaledImage(IxveLioApplication.appContext(), uri, maxSize, ImageProcessor.tempImagePath())
        }
        if (mode in setOf("remove_object", "remove_wire", "remove_text", "blur_background")) {
            // For object, wire and text removal and background blur, the source is also written as
            // a JPEG at the original path with no size limit (Int.MAX_VALUE).
            ImageProcessor.saveCompressedImage(
                uri,
                Int.MAX_VALUE,
                File(ImageProcessor.originalImagePath()),
                Bitmap.CompressFormat.JPEG,
                false,
            )
        }
        // Stored only after every earlier step succeeds; a throw above skips it.
        AppBridge.putString(IxveLioApplication.appContext(), "EDITING_PHOTO_URI", uri.toString())
        // The result points at editingImagePath, not the temp path written above.
        Uri.fromFile(File(ImageProcessor.editingImagePath()))
    } catch (e: Exception) {
        null
    }
}
