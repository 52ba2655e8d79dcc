/*
 * Loads a template's preview and its layers concurrently in the caller's scope and returns only
 * after both finish. The layers are collected into a fresh list by conceptLayerLoader on the IO
 * dispatcher.
 */
package ixvelio.app.remove.screen.editor.customview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import editormenu.EditorMenuItem
import app.melvovan.MelvoVanImageRepository
import ixvelio.app.remove.melvovan.data.template.Template

internal suspend fun CoroutineScope.loadTemplateCoordinator(
    repository: MelvoVanImageRepository,
    canvasView: EditorCanvasView,
    template: Template,
) {
    val previewJob = async {
        EditorCanvasView.loadTemplatePreview(canvasView, repository, template)
    }
    val layerJob = async {
        val remoteLayers = ArrayList<EditorMenuItem>()
        withContext(Dispatchers.IO) {
            val filterJob = launch {
                conceptLayerLoader(template, canvasView, repository, remoteLayers)
            }
            filterJob.join()
        }
    }
    // await rethrows a job's exception, so a failure in either load reaches the caller.
    previewJob.await()
    layerJob.await()
}
