/*
 * Sends activity results back to the home activity according to kind. Kind 0 handles the
 * background-removal result: on RESULT_OK it opens the editor preview with the removed image and
 * the activity's current template, and on result code 2 it relaunches the image picker through the
 * activity's own launcher. Any other kind passes the returned content URI to openRemoveBackground.
 */
package app.norvitra.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import nb.xkmF.wIRrLqwPKvFCR
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.screen.picker.ImagePickerActivity

class ActivityResultHandler(
    private val activity: NorviTraHomeComposeActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activity = activity
        when (kind) {
            0 -> if (result.resultCode == Activity.RESULT_OK) {
                // The returned intent, its parcelable "data" extra and activity.template must all
                // be non-null. If any of them is missing, the result is dropped and no screen
                // opens.
                val data = result.data ?: return
                val removedData =
                    data.getParcelableExtra<NorviTraRemovedImageData>("data")
                        ?: return
                val t = activity.template ?: return
                val passportIntent = Intent(
                    activity,
                    NorviTraEditorPreviewActivity::class.java,
                ).putExtra(wIRrLqwPKvFCR.RaJwbudaYCOU, t)
                    .putExtra("KEY_REMOVE_DATA", removedData)
                    activity.startActivity(passportIntent)
            } else if (result.resultCode == 2) {
                // Result code 2 opens the image picker.
                val pickIntent = Intent(
                    activity,
                    ImagePickerActivity::class.java,
                )
                // The picker is tagged with the same feature name and asked to send a result, so
                // its answer comes back through pickImageLauncher instead of being shown here.
                pickIntent.putExtra("FEATURE", "passport_maker")
                pickIntent.putExtra("SHOULD_SEND_RESULT", true)
                activity.pickImageLauncher.launch(pickIntent)
            }
            else -> {
                // The result code is not checked for these kinds. Only a non-null URI in the
                // returned intent reaches openRemoveBackground.
                val uri = result.data?.data ?: return
                activity.openRemoveBackground(uri)
            }
        }
    }
}
