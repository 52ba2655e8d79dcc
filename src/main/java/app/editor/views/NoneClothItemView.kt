/*
 * Shows the no-item choice: it inflates a layout whose root must be an ImageView, adds it to this
 * frame, and wraps it in a binding; a root of any other type makes the cast throw.
 */
package app.editor.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.databinding.NoneClothItemBinding
import ixvelio.app.remove.R

class NoneClothItemView(context: Context) : FrameLayout(context, null) {

    val binding: NoneClothItemBinding

    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.passport_maker_editor_cloth_item_none_view, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = NoneClothItemBinding(view as ImageView)
    }
}
