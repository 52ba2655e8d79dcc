/*
 * Switches to the IO dispatcher and runs a BackgroundTemplateApplier for the given template and
 * activity, suspending the caller until the background has been applied.
 */
package editor.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class BackgroundApplyLauncher(
        private val activity: LayerEditorActivity,
        private val template: Template,
) {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            BackgroundTemplateApplier(template, activity).execute()
        }
    }
}
