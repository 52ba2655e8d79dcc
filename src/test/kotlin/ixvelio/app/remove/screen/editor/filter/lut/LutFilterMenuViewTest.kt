/*
 * Tests LutFilterMenuView against the filter tabs loaded by the editor view model while
 * BackendServer runs. A listener records each onFilterSelection call as an item and position pair
 * in picked, and can forward the item to the view model's applyFilter. The tests check that there
 * is one tab per non-divider category and that a tapped filter recolours the photo. They also
 * check that a premium filter is reported with its position and shows its badge, and that the none
 * button clears the selection without a callback.
 */
package ixvelio.app.remove.screen.editor.filter.lut

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.network.model.LUTItemFactory.isDividerItem
import ixvelio.app.remove.screen.editor.decode
import ixvelio.app.remove.screen.editor.editorViewModel
import ixvelio.app.remove.screen.editor.layOut
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LutFilterMenuViewTest {

    init {
        BackendServer.start()
    }

    @After
    fun stopServer() = BackendServer.stop()

    /**
     * Every onFilterSelection call lands here in order. The none test reads its size to show that
     * no extra call happened.
     */
    private val picked = ArrayList<Pair<LUTItem?, Int?>>()

    private fun menu(tabs: List<LUTItem>): LutFilterMenuView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = LutFilterMenuView(activity, null)
        // The 4000 pixel width lays out enough rows that the positions these tests look up have
        // bound view holders.
        activity.setContentView(menu, ViewGroup.LayoutParams(4000, 400))
        menu.setFilterTabs(tabs)
        layOut(menu, 4000, 400)
        return menu
    }

    /**
     * Installs the callbacks on the menu and returns them. onPick lets a test act on the chosen
     * item and does nothing by default.
     */
    private fun listen(menu: LutFilterMenuView, onPick: (LUTItem?) -> Unit = {}) = object : FilterLutMenuCallbacks {
        override fun onFilterSelection(filterLut: LUTItem?, position: Int?) {
            picked.add(filterLut to position)
            onPick(filterLut)
        }

        override fun onFilterZoom(filterLut: LUTItem) {}
        override fun onFilterIntensityChange(filterLut: LUTItem, intensity: Float) {}
    }.also { menu.callbacks = it }

    @Test
    fun aFilterTappedFromTheBackendListRecolorsThePhoto() = runBlocking {
        val vm = editorViewModel()
        val tabs = vm.editorState.value.filterTabs
        val menu = menu(tabs)
        listen(menu) { vm.applyFilter(it, 100f) }
        // one tab per backend category
        val categories = menu.requireViewById<TabLayout>(R.id.category_tab)
        // Divider items are excluded, and each distinct category among the rest should have
        // exactly one tab.
        assertEquals(tabs.filterNot { it.isDividerItem() }.map { it.category }.distinct().size, categories.tabCount)

        val list = menu.requireViewById<RecyclerView>(R.id.rv_filter)
        list.getChildAt(0).performClick()

        // The first row's click reports tabs[0] at position 0, and the view model stores it as its
        // filter item.
        assertEquals(listOf<Pair<LUTItem?, Int?>>(tabs[0] to 0), picked)
        assertEquals(tabs[0], vm.editorState.value.filterState?.filterItem)
        val before = decode(vm.getInitialUri()).getPixel(15, 12)
        val after = decode(vm.resolveBackgroundUri()!!).getPixel(15, 12)
        // One pixel at (15, 12) that differs between the initial and the filtered image shows the
        // filter reached the photo.
        assertTrue(before != after)
    }

    @Test
    fun aProFilterIsReportedWithItsPositionAndShowsItsBadge() = runBlocking {
        val vm = editorViewModel()
        val tabs = vm.editorState.value.filterTabs
        val menu = menu(tabs)
        listen(menu)
        val pro = tabs.indexOfFirst { it.premium }
        // Requiring pro > 0 keeps the premium card separate from the free card at position 0 read
        // below.
        assertTrue(pro > 0)
        val list = menu.requireViewById<RecyclerView>(R.id.rv_filter)
        list.findViewHolderForAdapterPosition(pro)!!.itemView.performClick()
        // Laying out again rebinds the rows, so the card's selected state and badge reflect the
        // click.
        layOut(menu, 4000, 400)

        // the editor, not the menu, decides what a pro filter does for an unpaid user
        assertEquals(Pair<LUTItem?, Int?>(tabs[pro], pro), picked.last())
        val card = list.findViewHolderForAdapterPosition(pro)!!.itemView as app.filter2.LutFilterMenuItemView
        assertTrue(card.itemSelected)
        assertEquals(android.view.View.VISIBLE, card.binding.icPremium.visibility)
        val free = list.findViewHolderForAdapterPosition(0)!!.itemView as app.filter2.LutFilterMenuItemView
        assertEquals(android.view.View.GONE, free.binding.icPremium.visibility)
    }

    @Test
    fun noneClearsTheSelectionWithoutTellingTheEditor() = runBlocking {
        val vm = editorViewModel()
        val menu = menu(vm.editorState.value.filterTabs)
        listen(menu)
        val list = menu.requireViewById<RecyclerView>(R.id.rv_filter)
        list.getChildAt(1).performClick()
        // After the filter tap the none button is not selected, so the later assertion observes a
        // real change.
        assertFalse(menu.requireViewById<LinearLayout>(R.id.none_button).isSelected)

        menu.requireViewById<LinearLayout>(R.id.none_button).performClick()

        assertTrue(menu.requireViewById<LinearLayout>(R.id.none_button).isSelected)
        // picked still holds only the filter tap, so the none button made no onFilterSelection
        // call.
        assertEquals(1, picked.size)
    }
}
