package editor.actions

import android.net.Uri
import app.melvovan.MelvoVanImageRepository
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import kotlinx.coroutines.coroutineScope
import layereditor.LayerEditorViewModel
import org.koin.java.KoinJavaComponent

/*
 * The layer editor members the template load and the picked-item inserters call, written from
 * those callers (the compiled LayerEditorActivity and LayerEditorViewModel lack them).
 */

/**
 * [uri]'s image copied into the template's cache (MelvoVanImageRepository.resolveImageUri), so the
 * layer reads a local file; null when it can't be read.
 */
suspend fun LayerEditorViewModel.uploadLocalUri(uri: Uri): Uri? =
    KoinJavaComponent.get<MelvoVanImageRepository>(MelvoVanImageRepository::class.java)
        .resolveImageUri(uri, templateId.orEmpty())

/** The concept's image layer with its image in the template's cache; null when it can't be read. */
suspend fun EditorMenuImageItem.loadImageItem(activity: LayerEditorActivity): EditorMenuImageItem? =
    activity.viewModel.uploadLocalUri(uri)?.let { copy(uri = it) }

/** The template's concepts as layers, each placed by its index in the template (ConceptLayerCollector). */
suspend fun LayerEditorActivity.loadConcepts(concepts: List<Concept>) = coroutineScope {
    ConceptLayerCollector(concepts, this@loadConcepts, ArrayList()).execute(this)
}

/** The template's background as the canvas background and the layer menu's background row. */
fun LayerEditorActivity.applyBackgroundItem(item: EditorMenuBackgroundItem) {
    viewModel.background.value = item
    layerController.backgroundItem = item
    previewView.addLayer(item)
}

/** Once the template is in, the background asked for by the intent is selected again, now with its item. */
fun LayerEditorActivity.handleIntentArgs() {
    if (intent.getBooleanExtra("ARG_BACKGROUND_SELECTED", false) || intent.getBooleanExtra("ARG_BACKGROUND_STOCK_OPEN", false)) {
        selectLayer(previewView.backgroundId, true)
    }
}
