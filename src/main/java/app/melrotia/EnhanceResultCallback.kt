/*
 * Handles fragment results and activity results for the video enhancer screen, with the
 * constructor index choosing the fragment-result behaviour. Index 0 just finishes the activity.
 * Any other index reads an EnhanceVideoTask under "data", pushes it into the view model and also
 * reports completion when the task is completed. An OK activity result runs the pending
 * enhancerController once.
 */
package app.melrotia

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentResultListener
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

class EnhanceResultCallback(
    private val activity: VideoEnhancerActivity,
    private val index: Int
) : FragmentResultListener,
    ActivityResultCallback<ActivityResult> {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (index) {
            0 -> {
                activity.finish()
            }

            else -> {
                // A missing or absent "data" parcelable makes the let block skip, so nothing is
                // updated.
                bundle.getParcelable<EnhanceVideoTask>("data")?.let {
                    activity.viewModel.updateTask(it)
                    if (it.isCompleted()) {
                        activity.viewModel.onTaskCompleted()
                    }
                }
            }

        }
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.enhancerController?.invoke()
            // Cleared after running so a later OK result cannot invoke the same action again.
            activity.enhancerController = null
        }
    }
}
