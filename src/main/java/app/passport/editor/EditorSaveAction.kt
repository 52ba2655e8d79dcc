/*
 * Saves the current editor selection. It shows a loading dialog, logs the save, queues the state
 * in pendingSaves and generates results on the IO dispatcher. It then dismisses the dialog and
 * shows the first result in a save dialog.
 */
package app.passport.editor

import analytics.AnalyticsHolder
import androidx.core.os.bundleOf


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity

internal class EditorSaveAction(private val activity: NorviTraEditorActivity) {

    suspend operator fun invoke() {
        activity.showLoadingDialog()
        val state = activity.getCurrentSelection()
        // The background path is interpolated into a string, so a missing background or path is
        // logged as the text null.
        AnalyticsHolder.instance().logEvent(
            "PASSPORT_MAKER_EDITOR_CLICK_SAVE",
            bundleOf(
                "background" to "${state.background?.path}",
                "cloth" to state.clothItem
            )
        )
        val viewModel = activity.viewModel
        val template = activity.getTemplate()
        val uri = activity.intent?.data
        viewModel.pendingSaves.add(state)
        val results = withContext(Dispatchers.IO) {
            GenerateTemplateResultsAction(viewModel, template, uri, state).invoke()
        }
        activity.dismissLoadingDialog()
        // An empty result list shows no dialog, and when there are several results only the first
        // is displayed.
        results.firstOrNull()?.apply {
            activity.showSaveResultDialog(
                result = this,
                onProUnlocked = { activity.onPremiumClick() },
                onContactUsClick = { activity.onContactClick() },
            )
            // The dialog's home is the passport's home (the first commit's navigateHome override).
            activity.saveResultDialog?.onGoHomeClick = { activity.navigateHome() }
        }
    }
}
