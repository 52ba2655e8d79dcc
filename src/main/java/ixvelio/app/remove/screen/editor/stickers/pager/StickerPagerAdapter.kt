package ixvelio.app.remove.screen.editor.stickers.pager

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ixvelio.app.remove.screen.editor.stickers.StickerTab

/**
 * Position 0 is always the shared all-stickers page, so tabs[0] is never read or cast; every other
 * entry must be a StickerTab.
 */
class StickerPagerAdapter(fragmentActivity: FragmentActivity, private val tabs: List<*>, private val listener: ((StickerItem) -> Unit)?) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Created once and returned for every request of position 0, so the pager reuses the same page
     * instance.
     */
    val allFragment = StickerPageFragment().apply {
        onItemSelected = listener
    }

    override fun getItemCount() = tabs.size

    /**
     * Ids start past those of any earlier adapter, so pages that the fragment manager restores after
     * a recreation (without their stickers or callback) are dropped and made again by createFragment.
     */
    private val firstId = System.nanoTime()

    override fun getItemId(position: Int) = firstId + position

    override fun containsItem(itemId: Long) = itemId - firstId in 0 until tabs.size

    override fun createFragment(position: Int): Fragment {
        if (position == 0) {
            return allFragment
        }

        // Throws ClassCastException if an entry past position 0 is not a StickerTab.
        val tab = tabs[position] as StickerTab
        val fragment = StickerPageFragment()
        fragment.items = tab.stickers
        fragment.onItemSelected = listener
        return fragment
    }
}
