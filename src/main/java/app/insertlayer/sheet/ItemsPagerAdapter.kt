/*
 * Maps each page position of the sheet's ViewPager2 to a new fragment for the tab at that index in
 * tabs, so the page order and count follow the given tab list.
 */
package app.insertlayer.sheet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kx.CollectionFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem

/**
 * One page per tab of the sheet.
 */
class ItemsPagerAdapter(
    activity: FragmentActivity,
    val tabs: List<TabItem>,
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabs.size

    /**
     * A fresh fragment is made on each call. TabItem values other than the four handled here get
     * an empty Fragment.
     */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        TabItem.GALLERY -> GalleryFragment()
        TabItem.STOCK -> StockFragment()
        TabItem.GRAPHIC -> GraphicFragment()
        TabItem.COLLECTION -> CollectionFragment()
        else -> Fragment()
    }
}
