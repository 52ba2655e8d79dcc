package app.databinding

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerImageView

/** Views of layout view_layer_wrapper: the main, outline and shadow images and the replace hint. */
class LayerWrapperBinding(
    val root: View,
    val main: LayerImageView,
    val outline: LayerImageView,
    val shadow: LayerImageView,
    val tapToReplace: View,
    val controlView: View,
)
