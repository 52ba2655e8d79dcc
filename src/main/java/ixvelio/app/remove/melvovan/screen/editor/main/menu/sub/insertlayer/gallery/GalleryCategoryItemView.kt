/*
 * A category tile view that inflates its binding layout into itself and applies the category
 * background drawable.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.EditorSubMenuItemGalleryCategoryBinding
import ixvelio.app.remove.R

internal class GalleryCategoryItemView(context: Context) : FrameLayout(context) {
    val binding: EditorSubMenuItemGalleryCategoryBinding
    var clickListener: View.OnClickListener? = null
    var title: String = ""
    var itemSelected: Boolean = false

    init {
        // Inflating with this view as the parent makes the layout's views children of this
        // FrameLayout.
        binding = EditorSubMenuItemGalleryCategoryBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.bg_editor_sub_menu_category)
    }
}
