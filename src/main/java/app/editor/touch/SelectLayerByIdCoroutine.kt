/*
 * After a 20 ms delay, looks up the layer with selectedLayerId in the preview's layer container.
 * If it is there, it is marked selected and made the multi-touch target, its selection is shown
 * and the transform listener is attached. An id with no matching view does nothing.
 */
package app.editor.touch

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

class SelectLayerByIdCoroutine (
    private val preview: EditorPreviewView,
    private val selectedLayerId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(20)
        preview.layerContainerView.findViewById<View>(selectedLayerId)?.let {
            it.isSelected = true
            with(preview){
                multiTouchListener.targetView = it
                showSelection(it)
                attachTransformListener(it, onTransformListener)
            }
        }
    }

}
