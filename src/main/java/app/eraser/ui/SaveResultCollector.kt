/*
 * Applies a `UiState` to the result fragment's views: it sets the before and after images and,
 * when requested, shows a saved-image popup. After showing the popup, it clears `showSavedMessage`
 * in the view model's state so the popup appears once per save.
 */
package app.eraser.ui

import android.widget.ImageView
import androidx.core.os.bundleOf
import app.popup.LoadingDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment
import supererase.PaywallMode

class SaveResultCollector(val fragment: SuperEraseResultFragment) {
    suspend fun collect(p1: UiState) {
        // A null bitmap leaves the view's current image unchanged rather than clearing it.
        if (p1.beforeImage != null) (fragment.binding2.f as ImageView).setImageBitmap(p1.beforeImage)
        if (p1.afterImage != null) (fragment.binding2.e as ImageView).setImageBitmap(p1.afterImage)
        if (p1.showSavedMessage) {
            val childFragmentManager = fragment.childFragmentManager
            val title = fragment.getString(R.string.popup_saved_image_title)
            val loadingDialog = LoadingDialogFragment()
            // The title is passed to the dialog through its arguments under the "bundle_title"
            // key.
            loadingDialog.setArguments(bundleOf("bundle_title" to title))
            loadingDialog.show(childFragmentManager, null)
            run {
                val prev = (fragment.viewModel as PaywallMode).uiState
                // Without this reset, a later state copied from this one would still carry the
                // flag and show the dialog again. The compare-and-set loop keeps any image updates
                // made concurrently.
                while (true) {
                    val oldValue = prev.value
                    val newValue = oldValue.copy(showSavedMessage = false)
                    if (prev.compareAndSet(oldValue, newValue)) {
                        break
                    }
                }
            }
        }
    }
}
