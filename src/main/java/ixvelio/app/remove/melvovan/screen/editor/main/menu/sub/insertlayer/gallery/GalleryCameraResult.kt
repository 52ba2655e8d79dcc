/*
 * Handles the camera's return for the gallery page. The photo counts as a pick only when the
 * result is OK and the view model still holds the file the camera wrote to.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsHolder
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** The camera's result: the photo written to the view model's camera file is the pick. */
internal class GalleryCameraResult(private val fragment: GalleryFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // On a cancelled or failed capture, nothing is picked and nothing is logged.
        if (result.resultCode != Activity.RESULT_OK) return
        // If no file was recorded, there is no path to read, so the result is dropped.
        val cameraFile = fragment.getViewModel().cameraFile ?: return
        fragment.onImageSelected(Uri.fromFile(cameraFile), false)
        AnalyticsHolder.getInstance().logEvent("IMAGE_PICKER_CAMERA", Bundle())
    }
}
