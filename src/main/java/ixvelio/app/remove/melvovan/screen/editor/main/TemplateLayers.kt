package ixvelio.app.remove.melvovan.screen.editor.main

/**
 * The loaded template onto the screen: its background and its layers (the view model's, top
 * first) into the preview and the layer menu, bottom layer first so each next one lands on top.
 * No history step: the loaded template is where undo stops.
 */
internal fun LayerEditorActivity.showTemplateLayers() {
    viewModel.background.value?.let { background ->
        layerController.backgroundItem = background
        previewView.addLayer(background)
    }
    viewModel.layers.asReversed().forEach { layer ->
        addLayer(layer, addHistory = false, select = false)
    }
}
