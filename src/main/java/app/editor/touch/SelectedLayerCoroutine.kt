/*
 * After a 10 ms delay, shows the selection and attaches the transform listener for the first layer
 * whose isSelected is set; with none selected it returns. Unlike SelectLayerByIdCoroutine, it
 * leaves multiTouchListener.targetView as it is.
 */
package app.editor.touch

import androidx.core.view.children
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

class SelectedLayerCoroutine(
    private val preview: EditorPreviewView,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(10)
        val selectedLayerTarget = preview.layerContainerView.children.firstOrNull{
            it.isSelected
        } ?: return
        preview.showSelection(selectedLayerTarget)
        preview.attachTransformListener(selectedLayerTarget, preview.onTransformListener)
    }

}
