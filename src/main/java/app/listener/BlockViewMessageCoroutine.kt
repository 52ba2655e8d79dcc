/*
 * Shows a loading dialog titled with the given string resource, or with an empty title when the id
 * is null, then shows the fragment's block view and hides its retry button.
 */
package app.listener

import android.view.View
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class BlockViewMessageCoroutine(private val messageResId: Int?, private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend operator fun invoke() {
        val message = messageResId?.let { fragment.getString(it) } ?: ""
        (fragment.activity as? BaseActivity)?.showLoadingDialogWithTitle(message)
        fragment.binding!!.blockView.visibility = View.VISIBLE
        fragment.binding!!.btnRetry.visibility = View.GONE
    }
}
