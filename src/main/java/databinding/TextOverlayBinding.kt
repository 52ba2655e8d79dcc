package databinding

import android.view.View
import android.widget.FrameLayout
import ixvelio.app.remove.screen.editor.addtext.OutlineTextView

/** Views of layout snap_graphic_text: a text inside its boundary. */
class TextOverlayBinding(
    val root: View,
    val boundaryContainer: FrameLayout,
    val imageContainer: FrameLayout,
    val text: OutlineTextView,
)
