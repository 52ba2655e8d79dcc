package databinding

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.imageview.ShapeableImageView

/** The views of image_bg_item_view. */
class ImageBgItemViewBinding(val root: FrameLayout, val bgImage: ShapeableImageView, val selectedBorder: View)
