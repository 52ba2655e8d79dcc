/*
 * Reads the template's non-null concepts and passes them to the activity's loadConcepts on the IO
 * dispatcher, suspending until that call returns.
 */
package editor.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class ConceptsLoadLauncher(
        private val activity: LayerEditorActivity,
        private val template: Template,
) {

    suspend fun execute() {
        val concepts = template.nonNullConcepts
        withContext(Dispatchers.IO) {
            activity.loadConcepts(concepts)
        }
    }
}
