/*
 * Applies one crop UI state to the fragment. It refreshes the ratio list and shows or hides the
 * loading indicator. Once both cropped bitmaps exist, it hands them to the shared view model and
 * leaves the screen.
 */
package ixvelio.app.remove.screen.removebg.crop

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope

class ObserveRatioStateLambda(val fragment: CropImageFragment, val scope: CoroutineScope) {

    suspend fun run(state: CropUiModel) {
        fragment.ratioController.ratios = state.ratios

        val progressLoading = state.progressLoading
        if (progressLoading != null) {
            // a message resource of 0 means there is no message
            val messageRes = progressLoading.messageRes.takeIf { it != 0 }
            // Loading changes run in the view lifecycle scope and wait until that lifecycle is at
            // least started.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted { fragment.showLoading(messageRes) }
        } else {
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted { fragment.hideLoading() }
        }

        // Both bitmaps are required, so with only one present nothing is forwarded and the screen
        // stays open.
        if (state.croppedBitmap != null && state.croppedMaskBitmap != null) {
            val sharedViewModel = fragment.sharedViewModel
            // Missing paths are passed on as empty strings.
            val bitmapPath = state.croppedBitmapPath ?: ""
            val maskBitmapPath = state.croppedMaskBitmapPath ?: ""
            sharedViewModel.updateImages(
                    state.croppedBitmap,
                    bitmapPath,
                    state.croppedMaskBitmap,
                    maskBitmapPath,
                    state.cropRect,
                    shouldHandleCrop = true
            )
            fragment.findNavController().popBackStack()
        }
    }
}
