package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/** Views of layout snap_graphic_sticker: a sticker image inside its boundary. */
class ImageOverlayBinding(
    val root: View,
    val boundaryContainer: FrameLayout,
    val image: ImageView,
    val imageContainer: FrameLayout,
)
