package ixvelio.app.remove.screen.skywizard

import android.view.View

/** While the compare flag is set, the preset sky is hidden so the original photo shows. */
class ObserveEffectsCoroutine(private val activity: SkyWizardActivity) {

    suspend operator fun invoke(): Nothing = activity.viewModel.showOriginal.collect { showOriginal ->
        activity.binding.imgSky.visibility = if (showOriginal) View.INVISIBLE else View.VISIBLE
    }
}
