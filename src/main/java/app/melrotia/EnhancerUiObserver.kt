/*
 * Reacts to observed values on the video enhancer screen, with the constructor index telling it
 * how to cast and use the untyped value. Index 0 handles a finished save, 1 shows the comparison
 * preview once the enhanced video is downloaded, 2 updates the save button counter and state, 3
 * starts or stops the status check, and any other index goes back. A value of the wrong type makes
 * the cast throw a ClassCastException.
 */
package app.melrotia

import app.coroutines.AppBridge
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import calsatro.SaveButtonState
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import app.video.trimmer.ViewMode

class EnhancerUiObserver(
    private val activity: VideoEnhancerActivity,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.binding.run {
            when (index) {
                0 -> {
                    (p1 as SaveImageResult?)?.savedUri?.let { savedUri ->
                        btnSave.isEnabled = false
                        // The toast is posted through runOnUiThread so it appears on the main
                        // thread whichever thread runs this lambda; the lambda's last expression
                        // hands savedUri back to runAfterSave.
                        AppBridge.runAfterSave(activity) {
                            activity.runOnUiThread {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.saved),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            savedUri
                        }
                    }
                }

                1 -> {
                    val task = p1 as EnhanceVideoTask
                    // Returning here leaves the whole observer, so nothing on screen changes until
                    // the task has an id and its result video is downloaded.
                    if (task.taskId.isBlank() || !task.isResultVideoDownloaded()) {
                        return
                    }
                    //download completed, display preview

                    viewModeSelector.binding.compareButton.visibility = View.VISIBLE
                    viewModeSelector.binding.compareDivider.visibility = View.VISIBLE
                    viewModeSelector.setSelection(ViewMode.COMPARE)
                    btnSave.isEnabled = true

                    // Cancels the notification whose id is the hash code of the task id.
                    NotificationManagerCompat.from(activity)
                        .cancel(task.taskId.hashCode())

                    videoSlider.setVideos(
                        task.originPath?.let { Uri.parse(it) },
                        task.enhancePath?.let { Uri.parse(it) }
                    )
                }

                2 -> {
                    val counter = p1 as Int?
                    btnSave.setCounter(counter)
                    // RECHARGE is shown once the "enhance_video" limit is reached; otherwise the
                    // button stays ENABLE.
                    btnSave.setState(if (activity.viewModel.isLimitReached("enhance_video")) {
                        SaveButtonState.RECHARGE
                    } else {
                        SaveButtonState.ENABLE
                    })
                    btnSave.setCounter(counter)
                }

                3 -> {
                    // A null value fails this cast. A true value runs DelayedStatusCheck in the
                    // activity's lifecycleScope, so it is cancelled with the activity.
                    if (p1 as Boolean) {
                        activity.lifecycleScope.launch {
                            DelayedStatusCheck(activity)()
                        }
                    } else {

                        activity.viewModel.setInProgress(false)
                    }
                }

                else -> {
                    // Every index above 3 treats the signal as a request to go back.
                    activity.onBackPressed()
                }
            }
        }
    }
}
