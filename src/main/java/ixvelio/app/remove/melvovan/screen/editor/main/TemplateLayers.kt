package ixvelio.app.remove.melvovan.screen.editor.main

import androidx.lifecycle.lifecycleScope
import editor.actions.TemplateLoadCoordinator
import kotlinx.coroutines.launch

/**
 * The loaded template onto the screen: its background and its layers into the preview and the
 * layer menu. No history step: the loaded template is where undo stops.
 */
internal fun LayerEditorActivity.showTemplateLayers() {
    // The first commit's template load: the background (BackgroundTemplateApplier), then each
    // concept as a layer placed by its index (ConceptLayerCollector, LayerOrderInserter).
    lifecycleScope.launch { TemplateLoadCoordinator(template, this@showTemplateLayers).execute(this) }
}
