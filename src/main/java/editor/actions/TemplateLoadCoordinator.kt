/*
 * Loads a template into the editor. Background application starts at once as an async job. When
 * the template has concepts, concept loading starts after the configured delay, and the
 * coordinator waits for it. It then waits for the background and finally lets the activity handle
 * its intent arguments.
 */
package editor.actions

import app.remove.scan.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class TemplateLoadCoordinator(
        private val template: Template,
        private val activity: LayerEditorActivity,
) {

    suspend fun execute(scope: CoroutineScope) {
        val bgAsync = scope.async {
            BackgroundApplyLauncher(activity, template).execute()
        }
        // Concepts start loading only after the configured initial delay, while the background loads in parallel.
        if (template.nonNullConcepts.isNotEmpty()) {
            delay(RemoteConfigManager.melvoVanEditorConfig.editorInitialLoadingTime)
            val conceptAsync = scope.async {
                ConceptsLoadLauncher(activity, template).execute()
            }
            // join only waits for completion. Unlike the await below, it does not rethrow a
            // failure from the concept job.
            conceptAsync.join()
        }
        bgAsync.await()
        // Runs only after both the concept and background work have finished.
        activity.handleIntentArgs()
    }
}
