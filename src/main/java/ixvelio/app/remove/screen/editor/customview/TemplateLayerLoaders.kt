package ixvelio.app.remove.screen.editor.customview

import app.melvovan.MelvoVanImageRepository
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The per-concept job that ConceptLayerLoader launches: loads one layer of the template
 * ([loadImageItem]) at its concept's [index].
 */
class EditorImageItemLoader(
    private val item: EditorMenuItem,
    private val canvasView: EditorCanvasView,
    private val repository: MelvoVanImageRepository,
    private val template: Template,
    private val remoteLayers: ArrayList<EditorMenuItem>,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.loadImageItem(item, canvasView, repository, template, remoteLayers, index)
    }
}

/** Runs ConceptLayerLoader in this scope: one child job per concept of [template]. */
internal suspend fun CoroutineScope.conceptLayerLoader(
    template: Template,
    canvasView: EditorCanvasView,
    repository: MelvoVanImageRepository,
    remoteLayers: ArrayList<EditorMenuItem>,
) {
    @Suppress("UNCHECKED_CAST")
    val loader = ConceptLayerLoader(template, canvasView, repository, remoteLayers, null) as suspend CoroutineScope.() -> Unit
    loader(this)
}

/** Runs UpdatePreviewLayers: records [layer]'s position and adds [newLayer] to the canvas preview. */
internal suspend fun CoroutineScope.updatePreviewLayers(
    layer: EditorMenuItem?,
    canvasView: EditorCanvasView,
    layerIds: ArrayList<*>,
    position: Int,
    newLayer: EditorMenuItem,
) {
    @Suppress("UNCHECKED_CAST")
    val update = UpdatePreviewLayers(layer, canvasView, layerIds, position, newLayer, null) as suspend CoroutineScope.() -> Unit
    update(this)
}

/** The item with its image copied into the template's cache ([ResolveImageUriCoroutine]); null when that fails. */
internal suspend fun EditorMenuImageItem.resolveImageUriCoroutine(
    imageRepository: MelvoVanImageRepository,
    templateId: String?,
): EditorMenuImageItem? = ResolveImageUriCoroutine(imageRepository, this, templateId.orEmpty())()
