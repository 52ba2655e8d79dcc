/*
 * Runs the save action on the video enhancer screen. Index 0 saves at once. Any other index logs
 * the save click and pauses the slider players first, then either saves or shows a limit or tier
 * dialog.
 */
package app.melrotia

import app.coroutines.AppBridge
import analytics.AnalyticsHolder
import android.os.Bundle
import androidx.core.os.bundleOf
import app.popup.DailyLimitDialog
import app.popup.SelectTierDialog
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

class SaveClickAction(
    private val activity: VideoEnhancerActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                activity.viewModel.saveResult()
            }

            else -> {
                Bundle().let { bundle ->
                    AnalyticsHolder.get().logEvent("VIDEO_ENHANCER_RESULT_CLICK_SAVE", bundle)
                }
                activity.binding.videoSlider.pausePlayers()
                // Checked in this order: premium users and save gate mode 0 save directly. A
                // reached "enhance_video" limit then shows the daily limit dialog, and only after
                // that is the tier selection dialog used.
                when {
                    AppBridge.isPremium() -> {
                        activity.viewModel.saveResult()
                    }

                    AppBridge.saveGateMode() == 0 -> {
                        activity.viewModel.saveResult()
                    }

                    activity.viewModel.isLimitReached("enhance_video") -> {
                        DailyLimitDialog().also {
                            it.arguments = bundleOf("service" to "enhance_video", "media_type" to "video")
                        }.show(
                            activity.supportFragmentManager, null
                        )
                    }

                    else -> {
                        SelectTierDialog().also {
                            it.arguments = bundleOf("BUNDLE_SERVICE" to "snap_bg")
                            // The listener wraps an index-0 SaveClickAction, so a save started
                            // from the dialog skips these checks.
                            it.listener = LoadHairDataJob(activity, SaveClickAction(activity, 0))
                        }.show(
                            activity.supportFragmentManager, "DownloadEnhanceImageFragment"
                        )
                    }
                }
            }
        }
    }

}
