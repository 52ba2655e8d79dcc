package app.passport.editor

import app.editor.touch.EditorPreviewAction
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.data.SaveImageResult

/**
 * Shows a passport export's save result through the base screen's save dialog; the dialog itself
 * offers going home, sharing or starting a new photo, its Pro row runs onProUnlocked.
 */
fun BaseActivity.showSaveResultDialog(
    result: SaveImageResult,
    onProUnlocked: () -> Unit,
    onContactUsClick: () -> Unit,
) {
    showSaveImageDialog(result, EditorPreviewAction(1, this, null))
    // The dialog's "unlock Pro" row leads to the passport's own Pro step (onProUnlocked), once the
    // shown dialog has its views.
    supportFragmentManager.executePendingTransactions()
    saveResultDialog?.binding?.unlockPro?.setOnClickListener { onProUnlocked() }
}
