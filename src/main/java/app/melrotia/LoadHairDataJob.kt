package app.melrotia

import androidx.fragment.app.DialogFragment
import app.popup.TierSelectListener
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

/**
 * The video enhancer's tier picker listener: whichever tier is chosen, the picker closes and the
 * action (the save, SaveClickAction index 0) runs.
 */
class LoadHairDataJob(
    private val activity: VideoEnhancerActivity,
    private val action: () -> Unit
) : TierSelectListener {
    override fun onRemoveBgTierSelected() = onTierSelected()

    override fun onEnhanceTierSelected() = onTierSelected()

    private fun onTierSelected() {
        (activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as? DialogFragment)?.dismissAllowingStateLoss()
        action()
    }
}
