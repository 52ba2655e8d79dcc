/*
 * Builds the editor's background menu item from a template and hands it to the activity. The
 * template's background, the activity's aspect ratio and the background view id go into
 * EditorMenuItemFactory. The item's URI is then passed through the view model's uploadLocalUri,
 * and the result is applied on the main dispatcher.
 */
package editor.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import editor.menu.EditorMenuItemFactory

class BackgroundTemplateApplier(
        private val template: Template,
        private val activity: LayerEditorActivity,
) {

    suspend fun execute() {
        // A template without a background falls back to a default Background, so an item is always
        // built.
        val background = template.background ?: Background()
        val aspectRatio = activity.aspectRatio
        val backgroundViewId = activity.previewView.layerContainerView.backgroundView.id
        val backgroundItem = EditorMenuItemFactory.createBackgroundItem(
                background = background,
                aspectRatio = aspectRatio,
                id = backgroundViewId,
                defaultLabel = activity.getString(R.string.common_background)
        ).let {
            // The URI is swapped for uploadLocalUri's result, which may be a resolved remote URI
            // or the same URI. A null URI stays null and skips the call.
            it.copy(
                    uri = it.uri?.let { uri ->
                        activity.viewModel.uploadLocalUri(uri)
                    }
            )
        }
        // The item is built off the main thread, but the activity applies it to its views on the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            activity.applyBackgroundItem(backgroundItem)
        }
    }
}
