/*
 * Hosts a category tab strip, a "none" button and a horizontal list of LUT filters, and keeps the
 * tabs and the list in step in both directions. setFilterTabs must run once with a non-empty list
 * before any tabs or scroll syncing exist. Picking a tab smooth-scrolls the list to the first
 * filter of that category. Scrolling the list selects the tab of the filter in the middle of the
 * visible range. scrollSyncEnabled and userTabSelect keep these two paths from setting each other
 * off. Selections come from the controller callback or the none button and pass through
 * setSelectedFilter.
 */
package ixvelio.app.remove.screen.editor.filter.lut

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.a1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.customview.CenterSmoothScroller

class LutFilterMenuView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: a1_2
    /**
     * Owns the filter rows and draws the highlight of its selectedItem.
     */
    private val filterController = LutFilterMenuEpoxyController()

    // Danh sách bộ lọc và các category tương ứng
    private var filters: List<LUTItem> = emptyList()
    /**
     * Holds the distinct categories in first-seen order; a tab's position is its index here.
     */
    private var categories: List<String> = emptyList()

    /**
     * Called for taps on list filters only. The none button and direct setSelectedFilter calls do
     * not reach it.
     */
    var callbacks: FilterLutMenuCallbacks? = null
    /**
     * Off while a programmatic smooth scroll runs, so filters passing by don't move the tab. It
     * turns back on when the list goes idle.
     */
    private var scrollSyncEnabled = true
    /**
     * Off while syncTabToScroll selects a tab, so onTabSelected ignores that change and starts no
     * scroll.
     */
    private var userTabSelect = true

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_preview_filter_menu_view, this)
        val tabLayout = findViewById<android.view.View>(R.id.category_tab) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.category_tab))
        val noneButton = findViewById<android.view.View>(R.id.none_button) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.none_button))
        val noneButtonDivider = findViewById<android.view.View>(R.id.none_button_divider)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.none_button_divider))
        val filterRecyclerView = findViewById<android.view.View>(R.id.rv_filter) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_filter))
        binding = a1_2(this, tabLayout, noneButton, noneButtonDivider, filterRecyclerView, 29)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        noneButton.setOnClickListener { setSelectedFilter(null) }
        // A list tap first updates the highlight and the none button, then tells the host the
        // item's index in the list.
        filterController.callback = { selectedFilter, index ->
            setSelectedFilter(selectedFilter)
            callbacks?.onFilterSelection(selectedFilter,index)
        }

        filterRecyclerView.layoutManager = layoutManager
        filterRecyclerView.setController(filterController)
    }

    /** Khởi tạo thanh Tab và danh sách Filter */
    fun setFilterTabs(filterTabs: List<LUTItem>) {
        // Runs only once: an empty input, or a list that is already filled, leaves the view
        // unchanged.
        if (filterTabs.isEmpty() || this.filters.isNotEmpty()) {
            return
        }
        (binding.b as TabLayout).removeCallbacks(null)
        val view = (binding.e as EpoxyRecyclerView)
        view.clearOnScrollListeners()
        // Idle is the only state that re-enables scroll syncing, so it ends the pause that a tab
        // pick or setSelectedFilter started.
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollSyncEnabled = true
                }
            }
        })
        // For example, categories Warm, Warm, Cool, Warm give two tabs, Warm and Cool.
        this.filters = filterTabs
        // Lấy danh sách unique các category (tên của Tab)
        categories = filterTabs.map { it.category }.distinct()

        val tabLayout = binding.b as TabLayout
        tabLayout.removeAllTabs()
        categories.forEach { categoryName ->
            val newTab = tabLayout.newTab()

            newTab.setText(categoryName)
            tabLayout.addTab(newTab)
        }
        // The first tab is selected before the listener is attached, so this selection starts no
        // scroll.
        tabLayout.selectTab(tabLayout.getTabAt(0),true)
        filterController.items = filterTabs
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!userTabSelect) return

                val position = tab.position
                val categoryName = categories.getOrNull(position) ?: return

                // For example, with categories Warm, Warm, Cool, picking tab 1 targets index 2.
                val indexInList = filters.indexOfFirst { it.category == categoryName }
                // NO_POSITION is -1, the same value indexOfFirst returns when nothing matches.
                if (indexInList != RecyclerView.NO_POSITION) {
                    // The flag stays off until the scroll comes to rest.
                    scrollSyncEnabled = false
                    val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(view.context, 1)
                    smoothScroller.targetPosition = indexInList
                    view.layoutManager?.startSmoothScroll(smoothScroller)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Every scroll change of the list runs the tab sync, including scrolls started from code.
        view.setOnScrollChangeListener { _, _, _, _, _ ->
            syncTabToScroll()
        }
    }

    /** Đồng bộ thanh trượt Tab khi người dùng đang trượt danh sách Filter */
    private fun syncTabToScroll(){
        if (!scrollSyncEnabled) return

        val layoutManager = (binding.e as EpoxyRecyclerView).layoutManager as LinearLayoutManager
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()

        // For example, with positions 4 to 9 visible, (4 + 9) / 2 gives 6, and the category of
        // filter 6 picks the tab.
        val visibleCenterPos = (firstPos + lastPos) / 2
        val itemModel = filters.get(visibleCenterPos)
        val state = itemModel
        // The flag is cleared around the call, so the tab listener ignores this selection and
        // starts no scroll back.
        userTabSelect = false
        setSelectedCategory(state.category)
        userTabSelect = true
    }

    /** Cập nhật trạng thái Filter khi người dùng click hoặc từ logic bên ngoài */
    fun setSelectedFilter(filter: LUTItem?) {
        // The none button appears selected exactly when the filter is null.
        filterController.selectedItem = filter
        (binding.c as LinearLayout).isSelected = filter == null

        val index = filters.indexOfFirst { it == filter }
        if (index >= 0) {
            val recyclerView = binding.e as EpoxyRecyclerView
            // The list scrolls only when the filter is not wholly on screen. Scroll syncing pauses
            // until the list goes idle.
            if (!isItemVisible(recyclerView,index)) {
                scrollSyncEnabled = false
                val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context, 1)
                smoothScroller.targetPosition = index
                recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    private fun setSelectedCategory(categoryName: String) {
        val tabIndex = categories.indexOf(categoryName)
        val tabLayout = binding.b as TabLayout
        tabLayout.selectTab(tabLayout.getTabAt(tabIndex),true)
        (binding.b as TabLayout).setScrollPosition(tabIndex,0.0F,true,true)
    }

    /** Whether the filter at [index] is wholly on screen. */
    private fun isItemVisible(recyclerView: EpoxyRecyclerView, index: Int): Boolean {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        return index in layoutManager.findFirstCompletelyVisibleItemPosition()..layoutManager.findLastCompletelyVisibleItemPosition()
    }
}
