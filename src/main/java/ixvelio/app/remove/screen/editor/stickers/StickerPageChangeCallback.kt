package ixvelio.app.remove.screen.editor.stickers

import androidx.viewpager2.widget.ViewPager2

/**
 * Page-change callback of the sticker pager: the selected page becomes the menu's selected tab.
 */
class StickerPageChangeCallback(private val view: StickerMenuView, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        view.selectPage(position)
    }
}
