/*
 * Handles an activity result for the picker in one of two ways, chosen by mode. Mode 0 takes
 * removed-background data from the result and a template from the activity's intent. It rebuilds
 * the template's concepts from that data and passes both to f_2.w together with the editor
 * launcher. Any other mode treats an OK result as a camera capture: it wraps the view model's
 * output file in a photo MediaAsset, hands it to onAssetPicked and logs an analytics event.
 */
package app.painting

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import media2.MediaAsset
import media2.MediaType
import removebg.singletonList
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import templates.calculateUri

class UploadInputImageAction(
    private val activity: AssetPickerActivity,
    private val mode: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                // Nothing happens unless both the result's data extra and the intent's template
                // extra are present; this branch does not check the result code.
                val removedData: RemovedImageData? = result.data?.getParcelableExtra("data")
                val template: Template? = activity.intent.getParcelableExtra("template")
                if (removedData != null && template != null) {
                    // copy keeps every other template field and replaces only concepts with the
                    // value calculateUri derives from the removed data and the template.
                    val newTemplate = template.copy(
                        concepts = removedData.calculateUri(template),
                    )
                    // Opens the editor with the removed-background result.
                    com.facebook.f_2.w(
                        activity,
                        removedData.originUri,
                        "remove_background",
                        activity.editorLauncher,
                        null,
                        newTemplate,
                        removedData.singletonList(),
                        16,
                    )
                }
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // If the view model has no output file, nothing is picked or logged.
                    val file = activity.viewModel.outputFile
                    val uri = file?.let { Uri.fromFile(it) }
                    if (uri != null) {
                        // The asset is built from the current time in milliseconds, the file uri
                        // and the PHOTO type, with the remaining fields null or false.
                        activity.onAssetPicked(
                            MediaAsset(
                                System.currentTimeMillis(),
                                uri,
                                null,
                                null,
                                null,
                                MediaType.PHOTO,
                                false,
                            )
                        )
                        // The event is logged only after an asset was handed on, and it carries an
                        // empty parameter bundle.
                        Firebase.analytics.logEvent("IMAGE_PICKER_CAMERA", Bundle())
                    }
                }
            }
        }
    }
}
