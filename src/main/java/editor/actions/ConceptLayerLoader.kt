/*
 * Prepares one concept item and queues its insertion into the shared layer list. Image items load
 * their image on the IO dispatcher first; other items pass through unchanged. Insertion then runs
 * on the main dispatcher through LayerOrderInserter, using the item's original index.
 */
package editor.actions

import editormenu.EditorMenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem

class ConceptLayerLoader(
        private val index: Int,
        private val item: EditorMenuItem,
        private val items: ArrayList<Any>,
        private val activity: LayerEditorActivity,
) {

    suspend fun execute(scope: CoroutineScope) {
        val loadedItem = if (item is EditorMenuImageItem) {
            withContext(Dispatchers.IO) {
                item.loadImageItem(activity)
            }
        } else {
            item
        }
        // The insertion is launched in the given scope, so execute can return before the item
        // reaches the list.
        scope.launch(Dispatchers.Main) {
            LayerOrderInserter(index, loadedItem, items, null, activity).invokeSuspend(Unit)
        }
    }
}
