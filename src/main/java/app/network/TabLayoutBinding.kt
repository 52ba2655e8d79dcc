/*
 * Inflates the graphic sub-menu layout and looks up its category strip and list grid once, so
 * callers reach both Epoxy recycler views as fields.
 */
package app.network

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R

/** The collection page's binding: a category strip over a grid (the graphic page's layout). */
class TabLayoutBinding private constructor(
    private val root: View,
    val rcvCategory: EpoxyRecyclerView,
    val rcvList: EpoxyRecyclerView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater): TabLayoutBinding {
            // Inflated with a null parent, so the root has no layout params until a container adds
            // it.
            val root = inflater.inflate(R.layout.editor_sub_menu_graphic_fragment, null, false)
            // requireViewById throws if either id is missing from the layout.
            return TabLayoutBinding(root, root.requireViewById(R.id.rcv_category), root.requireViewById(R.id.rcv_list))
        }
    }
}
