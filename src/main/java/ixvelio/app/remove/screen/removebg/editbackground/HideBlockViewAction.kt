/*
 * Tears down the blocking overlay. It dismisses the loading dialog only when the host is a
 * BaseActivity, then hides blockView.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.view.View
import app.remove.ui2.BaseActivity

internal class HideBlockViewAction(
    private val fragment: EditBackgroundFragment
) {
    suspend operator fun invoke() {
        val activity = fragment.activity
        if (activity is BaseActivity) {
            activity.dismissLoadingDialog()
        }
        // Throws if the binding is already null.
        val binding = fragment.binding!!
        binding.blockView.visibility = View.GONE
    }
}
