/*
 * Sticker cell view: it inflates its binding layout directly into this FrameLayout and holds the
 * sticker and click listener that a model assigns to it.
 */
package ixvelio.app.remove.screen.editor.stickers.pager

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.EditorStickerItemViewBinding

class StickerItemView(
    context: Context
) : FrameLayout(context, null) {

    val binding: EditorStickerItemViewBinding = EditorStickerItemViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Reading item before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var item: StickerItem

    var clickListener: OnClickListener? = null

}
