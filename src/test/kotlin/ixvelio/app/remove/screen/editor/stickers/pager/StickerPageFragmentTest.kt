/*
 * Robolectric tests for StickerPageFragment. The fragment is added to a FragmentActivity with
 * commitNow, and items is set only after the fragment has its view. The tests check that one grid
 * cell is made per sticker and that a click reports that cell's sticker through onItemSelected. A
 * second test pins down how fileName is derived from a sticker's path.
 */
package ixvelio.app.remove.screen.editor.stickers.pager

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StickerPageFragmentTest {

    @Test
    fun showsOneCellPerStickerAndReportsTheTappedOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val stickers = listOf(StickerItem("pack/a.png"), StickerItem("pack/b.png"), StickerItem("pack/c.png"))
        val picked = ArrayList<StickerItem>()
        val page = StickerPageFragment().apply { onItemSelected = { picked.add(it) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        page.items = stickers
        shadowOf(Looper.getMainLooper()).idle()
        val grid = page.binding.stickerRecyclerView
        // The grid is measured unconstrained and laid out at 1000x1000 so all three cells exist as
        // children before the click.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 1000)

        assertEquals(3, grid.adapter!!.itemCount)
        grid.getChildAt(1).performClick()
        assertEquals(listOf(StickerItem("pack/b.png")), picked)
    }

    @Test
    fun stickersWithTheSameFileNameShareAnId() {
        // fileName drops only the first path segment: "pack/a/b.png" keeps "a/b.png". Two stickers
        // from different packs with the same file name therefore get equal values.
        assertEquals(StickerItem("x/a.png").fileName, StickerItem("y/a.png").fileName)
        assertEquals("a/b.png", StickerItem("pack/a/b.png").fileName)
    }
}
