package ixvelio.app.remove.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * The views of layout generate_background_item_view (a generated background card), looked up by
 * BackgroundGenerationItemView.
 */
class GenerateBackgroundItemViewBinding(
    val rootView: View,
    val iconPro: ImageView,
    val previewWithThumbnail: CardView,
    val progress: FrameLayout,
    val title: TextView,
    val viewThumbnail: ImageView,
)
