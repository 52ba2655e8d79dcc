package itembindings

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout add_text_style_item_view: the preset's sample text. */
class AddTextStyleItemViewBinding(private val rootView: View, val tvText: TextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
