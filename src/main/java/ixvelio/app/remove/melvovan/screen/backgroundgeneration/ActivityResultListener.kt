/*
 * Serves as the paywall launcher's callback, which refreshes the view model once the user is
 * premium, and as the resize sheet's fragment result listener, which applies the chosen aspect
 * ratio.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.coroutines.AppBridge.isPremiumUser
import ixvelio.app.remove.melvovan.data.template.AspectRatio

class ActivityResultListener(
    private val activity: BackgroundGenerationActivity,
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {
    override fun onActivityResult(result: ActivityResult) {
        if (isPremiumUser()) {
            activity.viewModel.refresh()
        }
    }

    @Suppress("DEPRECATION")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The sheet stores the ratio under "data"; a missing value leaves the current ratio
        // unchanged.
        val aspectRatio = result.getParcelable<AspectRatio>("data")
        if (aspectRatio != null) {
            activity.viewModel.changeAspectRatio(aspectRatio)
        }
    }
}
