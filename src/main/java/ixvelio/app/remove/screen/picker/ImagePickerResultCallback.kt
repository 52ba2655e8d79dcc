/*
 * Handles an activity result for ImagePickerActivity and picks the branch from the mode given at
 * construction. Mode 0 is a camera capture: the callback turns the view model's cameraImageFile
 * into a file URI, passes it to onImageSelected as a non-sample image and logs the event. Any
 * other mode finishes the activity with the view model's selectedUri. A result other than
 * RESULT_OK, or a null file or URI, leaves everything unchanged.
 */
package ixvelio.app.remove.screen.picker

import analytics.AnalyticsHolder
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ImagePickerResultCallback(private val activity: ImagePickerActivity, private val mode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val imagePickerActivity: ImagePickerActivity = activity
        val resultMode = mode
        when (resultMode) {
            0 -> {
                // Handle result for camera intent
                if (result.resultCode == Activity.RESULT_OK) {
                    // cameraImageFile has to be set before the camera is launched; if it is null,
                    // the result is dropped.
                    imagePickerActivity.viewModel.cameraImageFile
                        ?.let { Uri.fromFile(it) }
                        ?.let { uri ->
                            imagePickerActivity.onImageSelected(uri, false)
                            val bundle = Bundle()
                            AnalyticsHolder.get().logEvent("IMAGE_PICKER_CAMERA", bundle)
                        }
                }
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    imagePickerActivity.viewModel.selectedUri?.let {
                        imagePickerActivity.finishWithUri(it)
                    }
                }
            }
        }
    }
}
