package layereditor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** Events the layer editor's menus send to the screen: a change of the layer order, which the preview follows. */
class EditorEventViewModel : ViewModel() {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun layerOrderChanged() {
        events.tryEmit(Unit)
    }
}
