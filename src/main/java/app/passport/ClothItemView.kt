/*
 * A FrameLayout that inflates its item layout through view binding. It holds an optional
 * ClothItem, a click listener and a private selection flag.
 */
package app.passport

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import ixvelio.app.remove.databinding.NorviTraEditorBackdropItemViewBinding
import ixvelio.app.remove.norvitra.data.ClothItem

class ClothItemView(context: Context) : FrameLayout(context) {
    var item: ClothItem? = null
    var clickListener: OnClickListener? = null
    val binding: NorviTraEditorBackdropItemViewBinding
    private var selected = false

    init {
        // Passing this with attach set to true makes the inflated root a child of this layout.
        binding = NorviTraEditorBackdropItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setItemSelected(selected: Boolean) {
        // Only the flag is stored; nothing here redraws the view.
        this.selected = selected
    }
}
