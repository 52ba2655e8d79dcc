/*
 * Runs a BackgroundTemplateApplier for the template on the IO dispatcher and suspends until it
 * finishes, in the same way as BackgroundApplyLauncher.
 */
package editor.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class BackgroundApplyRetryLauncher(
        private val activity: LayerEditorActivity,
        private val template: Template,
) {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            BackgroundTemplateApplier(template, activity).execute()
        }
    }
}
