package ixvelio.app.remove.screen.skywizard

import android.view.View
import app.coroutines.AppBridge

/**
 * Shows each state of the view model: the photo and the preset sky over it, the preset strip,
 * the Pro banner, undo/redo and the reload button; a saved result is handed on.
 */
class ObserveStateCoroutine(private val activity: SkyWizardActivity) {

    suspend operator fun invoke(): Nothing = activity.viewModel.uiState.collect { state ->
        with(activity.binding) {
            // The editor view keeps the first photo; the sky is sized to the rect the photo fills.
            state.originalBitmap?.let { editorView.setInitialImageBitmap(it) }
            state.skyLayer?.let { editorView.setMaskBitmap(it) } ?: imgSky.setImageDrawable(null)
            imgSky.alpha = state.skyOpacity / 100f
            actionButton.visibility = if (state.error) View.VISIBLE else View.GONE
            // The banner tells a free user that the shown preset needs Pro to be saved.
            proUnlockView.visibility =
                if (!state.isProUser && AppBridge.isTrue(state.selectedBackground?.isPro)) View.VISIBLE else View.GONE
        }
        activity.backgroundController.apply {
            backgrounds = state.groups?.flatMap { it.second }
            selectedItemId = state.selectedBackground?.url
            isProUser = state.isProUser
            isLoading = state.loadingState != null
        }
        activity.updateUndoRedoState()
        state.savedUri?.let { activity.returnResult(it, "sky_wizard") }
    }
}
