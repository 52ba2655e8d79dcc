/*
 * Shows a horizontal strip of templates with category tabs above it. setTemplateCategories
 * flattens the categories into one list, records where each category starts, and links list
 * scrolling and tab selection in both directions. Scrolling selects the tab whose category holds
 * the first visible item, while a user's tab click scrolls the list to that category's first item.
 * The tabClicked flag keeps the two directions apart, so a tab selected by scrolling does not move
 * the list. setSelectedTemplate marks one template and posts a TemplateScrollRunnable only when
 * the selected id changes.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.databinding.EditorPreviewTemplateMenuViewBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem
import kotlin.math.max

class TemplateMenuView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    internal val binding: EditorPreviewTemplateMenuViewBinding

    internal val epoxyController = TemplateEpoxyController()
    internal val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    /**
     * Aligns the target item's start with the start edge of the list.
     */
    internal val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }
    /**
     * Maps each tab index to the flat list position of that category's first item. A category with
     * no items gets the same start as the category after it.
     */
    private val categoryStartPositions = HashMap<Int, Int>()

    @JvmField
    var callbacks: TemplateMenuCallbacks? = null
    /**
     * Set by a tab view's click listener before the tab is selected; read and cleared in
     * onTabSelected.
     */
    var tabClicked = false
    /**
     * Stores the last first-visible position handled, so a repeat of the same position can be
     * skipped.
     */
    private var scrollPosition = 0
    private var selectedTabIndex = DEFAULT_INDEX

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_preview_template_menu_view, this)

        val categoryTab = ViewBindings.findChildViewById<View>(this, R.id.category_tab) as TabLayout?
            ?: throw missingView(R.id.category_tab)
        val loading = ViewBindings.findChildViewById<View>(this, R.id.loading) as TemplateMenuLoadingView?
            ?: throw missingView(R.id.loading)
        val moreButton = ViewBindings.findChildViewById<View>(this, R.id.more_button) as LinearLayout?
            ?: throw missingView(R.id.more_button)
        val moreButtonDivider = ViewBindings.findChildViewById<View>(this, R.id.more_button_divider)
            ?: throw missingView(R.id.more_button_divider)
        val revertButton = ViewBindings.findChildViewById<View>(this, R.id.revert_button) as AppCompatTextView?
            ?: throw missingView(R.id.revert_button)
        val revertButtonDivider = ViewBindings.findChildViewById<View>(this, R.id.revert_button_divider)
            ?: throw missingView(R.id.revert_button_divider)
        val rvTemplate = ViewBindings.findChildViewById<View>(this, R.id.rv_template) as EpoxyRecyclerView?
            ?: throw missingView(R.id.rv_template)

        val viewBinding = EditorPreviewTemplateMenuViewBinding()
        viewBinding.categoryTab = categoryTab
        viewBinding.loading = loading
        viewBinding.moreButtonDivider = moreButtonDivider
        viewBinding.revert = revertButton
        viewBinding.revertButtonDivider = revertButtonDivider
        viewBinding.rvTemplate = rvTemplate
        binding = viewBinding

        with(revertButton) { setOnClickListener(TemplateMenuClickListener(this@TemplateMenuView, 1)) }
        with(moreButton) { setOnClickListener(TemplateMenuClickListener(this@TemplateMenuView, 2)) }
        with(loading) { setCallbacks(TemplateMenuRetryCallback(this@TemplateMenuView)) }
        with(epoxyController) { callback = TemplateItemClickCallback(this@TemplateMenuView) }
        with(rvTemplate) {
            layoutManager = this@TemplateMenuView.layoutManager
            setItemSpacingDp(6)
            setController(epoxyController)
        }
    }

    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    // Selects the tab of the category that contains the given item position.
    fun updateSelectedTab(position: Int) {
        // If the position is the same as last time, the chosen tab cannot change.
        if (position == scrollPosition) return
        scrollPosition = position
        
        val categoryTab = binding.categoryTab as TabLayout
        val tabCount = categoryTab.tabCount
        // Example with starts 0, 3 and 5 for three tabs: position 4 stops at i = 2 because 5 > 4,
        // and picks tab 1. Position 6 finds no larger start and keeps the last tab, 2. max keeps
        // the result at zero or above.
        var newSelectedTab = tabCount - 1
        
        for (i in 0 until tabCount) {
            val startPos = categoryStartPositions[i]
            if (startPos != null && startPos > position) {
                newSelectedTab = max(DEFAULT_INDEX, i - 1)
                break
            }
        }
        
        // The tab is selected only on a change. While tabClicked is false, the onTabSelected that
        // follows does not scroll the list.
        if (selectedTabIndex != newSelectedTab) {
            selectedTabIndex = newSelectedTab
            categoryTab.getTabAt(newSelectedTab)?.select()
        }
    }

    fun setCallbacks(callbacks: TemplateMenuCallbacks?) {
        this.callbacks = callbacks
    }

    fun setRevertButtonEnabled(isEnabled: Boolean) {
        (binding.revert as AppCompatTextView).isEnabled = isEnabled
    }

    fun setSelectedTemplate(template: Template?) {
        val previousTemplateId = (epoxyController.selectedItem as TemplateItem?)?.template?.id
        // growIn is true when the new id equals the current one, including when both are null, and
        // in that case no scroll is posted.
        val growIn = template?.id == previousTemplateId
        
        epoxyController.selectedItem = template?.let { TemplateItem(template = it) }
        
        if (!growIn) {
            (binding.rvTemplate as EpoxyRecyclerView).post(TemplateScrollRunnable(this))
        }
    }

    fun setTemplateCategories(categories: List<MelvoVanHomeTemplateCategory>) {
        val rvTemplate = binding.rvTemplate as EpoxyRecyclerView
        with(binding.categoryTab as TabLayout) {
            removeCallbacks {}
            // Old scroll listeners and tabs are removed first, so repeated calls do not pile up
            // scroll handlers on the list.
            rvTemplate.clearOnScrollListeners()
            removeAllTabs()
            categories.forEach { category ->
                newTab().apply {
                    text = category.titleName
                    // Clicking the tab's view sets tabClicked, so the selection that follows is
                    // treated as a user click.
                    view.setOnClickListener(TemplateMenuClickListener(this@TemplateMenuView, 0))
                    addTab(this)
                }
            }
        }
        
        val items = ArrayList<TemplateItem>()
        categories.forEachIndexed { index, category ->
            categoryStartPositions[index] = items.size
            category.items?.forEach { template ->
                items.add(TemplateItem(category.id, category.section ?: "", template))
            }
        }
        
        epoxyController.items = items
        
        rvTemplate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                // NO_POSITION is returned when no item is visible, for example when the list is
                // empty.
                if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                    updateSelectedTab(firstVisiblePosition)
                }
            }
        })
        
        (binding.categoryTab as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tabClicked) {
                    val position = categoryStartPositions[tab.position] ?: 0
                    // Jumps without animation so the category's first item sits at the start edge.
                    // Storing scrollPosition and selectedTabIndex means the scroll event from this
                    // jump hits the early return in updateSelectedTab and does not pick another
                    // tab.
                    layoutManager.scrollToPositionWithOffset(position, 0)
                    scrollPosition = position
                    selectedTabIndex = tab.position
                    tabClicked = false
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        
        // Posted so that the runnable runs later on the UI thread, after the new items have been
        // handed to the controller.
        rvTemplate.post(TemplateScrollRunnable(this))
    }
}
