/*
 * Turns each concept into a menu item and starts one ConceptLayerLoader per item on the IO
 * dispatcher in the caller's scope. Each loader gets the concept's position in the list, so later
 * insertion can keep template order.
 */
package editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import editor.menu.EditorMenuItemFactory

class ConceptLayerCollector(
        private val concepts: List<Concept>,
        private val activity: LayerEditorActivity,
        private val layers: ArrayList<Any>,
) {

    /**
     * Returns once every loader is launched, without waiting for any of them to finish.
     */
    suspend fun execute(scope: CoroutineScope) {
        concepts.forEachIndexed { index, concept ->
            val aspectRatio = activity.aspectRatio
            // When the factory returns null, the concept is skipped, but its index is still used
            // up. For example, if concept 1 of 0..2 is skipped, the loaders get indexes 0 and 2.
            val item = EditorMenuItemFactory.createConceptItem(concept, aspectRatio) ?: return@forEachIndexed
            scope.launch(Dispatchers.IO) {
                ConceptLayerLoader(index, item, layers, activity).execute(this)
            }
        }
    }
}
