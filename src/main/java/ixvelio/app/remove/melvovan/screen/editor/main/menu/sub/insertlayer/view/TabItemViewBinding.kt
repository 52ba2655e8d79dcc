/*
 * Inflates the tab item layout into a parent and gathers its icon, title and indicator views into
 * one holder.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ixvelio.app.remove.R

/** View binding of layout editor_sub_menu_tab_item_view: icon, title and the selected-tab bar. */
class TabItemViewBinding(val root: View, val imageView: ImageView, val titleView: TextView, val indicatorView: View) {
    companion object {
        /**
         * The layout is attached to parent, so root is parent itself and the views are looked up
         * from it; requireViewById throws IllegalArgumentException when an id is not found.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TabItemViewBinding {
            inflater.inflate(R.layout.editor_sub_menu_tab_item_view, parent, true)
            return TabItemViewBinding(
                parent,
                parent.requireViewById<ImageView>(R.id.tab_icon),
                parent.requireViewById<TextView>(R.id.tab_title),
                parent.requireViewById<View>(R.id.tab_indicator)
            )
        }
    }
}
