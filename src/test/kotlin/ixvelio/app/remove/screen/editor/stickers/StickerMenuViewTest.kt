/*
 * Robolectric tests that drive a StickerMenuView inside a FragmentActivity. Tabs are bound through
 * StickersLoaded. The ViewPager2 pages are then found as StickerPageFragment instances in the
 * activity's fragment manager, and a cell of a page's grid is clicked to check what the listener
 * receives. The second test saves and recreates the activity and binds the tabs again before
 * restoring state, so a restored pack page must still report to the new listener. settle follows
 * each step because pages and grid cells exist only after the looper has run and a layout pass has
 * happened.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.editor.StickersLoaded
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.editor.stickers.pager.StickerPageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickerMenuViewTest {

    /**
     * Runs 50 ms of main-looper time so posted work such as the pager's fragment transactions is
     * done. It then measures and lays the view out at exactly 1000x800 so ViewPager2 and
     * RecyclerView create their children, and idles again for anything the layout posted. Without
     * the layout pass, getChildAt on a grid finds no cells.
     */
    private fun settle(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 800)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aStickerPickedOnAPackReachesTheListenerAndHeadsTheRecentPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = StickerMenuView(activity, null)
        activity.setContentView(menu, ViewGroup.LayoutParams(1000, 800))
        val pack = listOf(StickerItem("pack/a.png"), StickerItem("pack/b.png"))
        // The first tab is empty with the clock icon and the second holds the pack. The test later
        // expects index 0 to list the recently picked stickers and index 1 to be the pack.
        val tabs = listOf(StickerTab(emptyList(), "", R.drawable.ic_clock_24), StickerTab(pack, "", R.drawable.editor_tab_icon))
        val picked = ArrayList<StickerItem>()
        menu.setStickerListener(object : StickerMenuListener {
            override fun onStickerClick(sticker: StickerItem) {
                picked.add(sticker)
            }
        })

        menu.bindTabs(StickersLoaded(tabs))
        // the menu opens on the pack's page
        repeat(3) { settle(menu) }
        // Three settle rounds give the pager time to add its page fragments and move to the pack's
        // page.
        val pages = activity.supportFragmentManager.fragments
        // The page is matched by an items list equal to the pack. If none matches, the error names
        // every fragment and the pager's current index to show which page was built instead.
        val packPage = pages.filterIsInstance<StickerPageFragment>().firstOrNull { it.items == pack }
            ?: throw AssertionError("pages $pages, current ${menu.requireViewById<ViewPager2>(R.id.sticker_viewpager).currentItem}")
        val packGrid = packPage.binding.stickerRecyclerView
        settle(packGrid)
        // Child 1 is the second cell, so the listener must receive pack[1] and nothing else.
        packGrid.getChildAt(1).performClick()

        assertEquals(listOf(pack[1]), picked)
        // Passing false switches to page 0 without a smooth scroll, so one settle completes the
        // move.
        menu.requireViewById<ViewPager2>(R.id.sticker_viewpager).setCurrentItem(0, false)
        settle(menu)
        // The recent page is the StickerPageFragment that is not the pack page. After one pick its
        // items must be exactly that sticker.
        val recentPage = activity.supportFragmentManager.fragments.filterIsInstance<StickerPageFragment>().first { it !== packPage }
        assertEquals(listOf(pack[1]), recentPage.items)
    }

    @Test
    fun aRecreatedScreensPackPageShowsItsStickersAndReportsTheTappedOne() {
        val pack = listOf(StickerItem("pack/a.png"), StickerItem("pack/b.png"))
        val tabs = listOf(StickerTab(emptyList(), "", R.drawable.ic_clock_24), StickerTab(pack, "", R.drawable.editor_tab_icon))
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        StickerMenuView(first.get(), null).let {
            first.get().setContentView(it, ViewGroup.LayoutParams(1000, 800))
            it.bindTabs(StickersLoaded(tabs))
            repeat(3) { _ -> settle(it) }
        }
        // The Bundle holds the fragment manager's state, including the pager's page fragments,
        // which create(saved) brings back on the new activity.
        val saved = Bundle().also { first.saveInstanceState(it) }
        first.pause().stop().destroy()
        // Recreated as the system does it: the menu and its tabs in onCreate, then the saved state.
        val again = Robolectric.buildActivity(FragmentActivity::class.java).create(saved)
        val menu = StickerMenuView(again.get(), null)
        again.get().setContentView(menu, ViewGroup.LayoutParams(1000, 800))
        val picked = ArrayList<StickerItem>()
        // The listener is set before bindTabs and before the state is restored, so pages created
        // or restored afterwards report to this list.
        menu.setStickerListener(object : StickerMenuListener {
            override fun onStickerClick(sticker: StickerItem) {
                picked.add(sticker)
            }
        })
        menu.bindTabs(StickersLoaded(tabs))
        again.start().restoreInstanceState(saved).postCreate(saved).resume().visible()
        repeat(3) { settle(menu) }
        val pages = again.get().supportFragmentManager.fragments.filterIsInstance<StickerPageFragment>()
        // Both restored and newly made fragments may hold the pack. Only the one whose view is
        // attached to the window is the page on screen.
        val packPage = pages.firstOrNull { it.items == pack && it.view?.isAttachedToWindow == true }
            ?: throw AssertionError("pages ${pages.map { it.items }}")
        settle(packPage.binding.stickerRecyclerView)
        packPage.binding.stickerRecyclerView.getChildAt(1).performClick()
        assertEquals(listOf(pack[1]), picked)
    }
}
