/*
 * Tab cell that inflates its layout and binds the icon ImageView and the indicator view into
 * StickerTabItemBinding. It throws a NullPointerException naming any required id the layout lacks.
 * itemSelected, item and clickListener are plain fields set from outside. This class only stores
 * them, so setting them does not by itself change what is drawn.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.databinding.StickerTabItemBinding
import ixvelio.app.remove.R

class StickerTabItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var itemSelected = false
    /**
     * Reading this before it is assigned throws, as for any lateinit property.
     */
    lateinit var item: StickerTab
    var clickListener: View.OnClickListener? = null

    val binding: StickerTabItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sticker_tab_item_view, this)
        
        val iconImageView = findViewById<View>(R.id.image_view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_view))
        val indicatorView = findViewById<View>(R.id.indicator)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.indicator))
        
        binding = StickerTabItemBinding(
            iconImageView,
            this,
            indicatorView
        )
    }
}
