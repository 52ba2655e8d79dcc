/*
 * Dismisses the loading dialog when the host activity is a BaseActivity, then hides the fragment's
 * blockView.
 */
package app.listener

import android.view.View
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

fun hideBlockView(fragment: RemoveBackgroundMainEditorFragment) {
    val activity = fragment.activity
    if (activity is BaseActivity) {
        activity.dismissLoadingDialog()
    }
    fragment.binding!!.blockView.visibility = View.GONE
}
