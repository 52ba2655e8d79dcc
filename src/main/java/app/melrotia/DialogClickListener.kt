/*
 * Handles a click in the save-video result dialog by the action id fixed at construction. 0 opens
 * home and finishes the hosting activity, 1 dismisses the dialog, and 2 shares the saved video
 * through a chooser. 3 logs an analytics event and opens home on the enhance_video service, and
 * any other id just opens home.
 */
package app.melrotia

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.home.HomeLauncher

class DialogClickListener(
    saveVideoResultDialogFragment: SaveVideoResultDialogFragment,
    private val id: Int,
) : Function1<View, Unit> {
    private val fragment: SaveVideoResultDialogFragment = saveVideoResultDialogFragment

    override fun invoke(it: View) {
        when (id) {
            0 -> {
                val activity = fragment.activity
                // Nothing happens when the fragment has no activity, for example after it is
                // detached.
                if (activity != null) {
                    HomeLauncher.startHome(activity)
                    activity.finish()
                }
            }

            1 -> {
                fragment.dismiss()
            }

            2 -> {
                val value = fragment.videoUri
                // No chooser is shown when the dialog has no saved video URI.
                if (value != null) {
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "video/*"
                    intent.putExtra("android.intent.extra.STREAM", value)
                    fragment.startActivity(Intent.createChooser(intent, "Share Video"))
                }
            }

            3 -> {
                val params = Bundle().apply {
                    putString("session_id", "")
                    putString("image_id", "")
                }
                Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE", params)
                HomeLauncher.startHome(fragment.requireContext(), openService = "enhance_video")
            }

            else -> {
                HomeLauncher.startHome(fragment.requireContext())
            }
        }
    }
}
