package editor.actions

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import kotlinx.coroutines.launch
import utils.isPremium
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

/**
 * The insert sheet's pick as the first commit's EditorResultListener (mode 3) takes it: a stock
 * photo replaces the selected image layer (StockPhotoReplacer), or with none selected is added
 * (UnsplashPhotoInserter); a Pro graphic without premium opens the plans, keeping the graphic
 * (PendingEditorAction kind 1), another goes to applyGraphicShape. A gallery image goes to the
 * view model (the listener's cut-out route waits on the left-out EditorResultListener).
 */
fun LayerEditorActivity.handleInsertPick(bundle: Bundle) {
    when (val item = bundle.getParcelable<Parcelable>("data")) {
        is StockPhotoItem -> {
            val selected = selectedLayerId
            if (selected != null) {
                val menuItem = findLayerById(selected)
                if (menuItem is EditorMenuImageItem) lifecycleScope.launch { StockPhotoReplacer(item, this@handleInsertPick, menuItem).replace() }
            } else {
                lifecycleScope.launch { UnsplashPhotoInserter(item, this@handleInsertPick).insert() }
            }
        }
        is ImageGraphicShape -> if (item.requiredPro == true && !isPremium()) {
            dataSource = PendingEditorAction(this, item, 1)
            showPremium()
        } else {
            applyGraphicShape(item)
        }
        else -> viewModel.handleInsertLayerResult(bundle)
    }
}
