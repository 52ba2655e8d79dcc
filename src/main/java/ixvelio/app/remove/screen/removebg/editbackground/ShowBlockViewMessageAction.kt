/*
 * Shows the blocking overlay. It puts the message in a titled loading dialog when the host is a
 * BaseActivity, then makes blockView visible.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.view.View
import app.remove.ui2.BaseActivity

internal class ShowBlockViewMessageAction(
    private val messageResId: Int?,
    private val fragment: EditBackgroundFragment
) {
    suspend operator fun invoke() {
        // A null resource id gives an empty title.
        val message = messageResId?.let { fragment.getString(it) } ?: ""
        val activity = fragment.activity
        if (activity is BaseActivity) {
            activity.showLoadingDialogWithTitle(message)
        }
        val binding = fragment.binding!!
        binding.blockView.visibility = View.VISIBLE
    }
}
