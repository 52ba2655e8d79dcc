package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.listener.SelectionChangeListener
import com.google.android.material.tabs.TabLayout
import calsatro.SpotlightMode
import calsatro.ToolSelectedListener
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.BottomItemToolViewBinding

/**
 * Tab layout for selecting editor tools.
 * Each tab displays an icon, a title, and an optional label badge.
 */
class BottomToolsView(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    // --- Properties ---
    var selectedTool: SpotlightMode = SpotlightMode.MANUAL
    var onToolSelectedListener: ToolSelectedListener? = null

    // --- Initialization & Lifecycle ---

    init {
        // Configure appearance
        tabMode = MODE_FIXED
        tabGravity = GRAVITY_FILL
        setSelectedTabIndicatorGravity(INDICATOR_GRAVITY_STRETCH)
        setSelectedTabIndicator(R.drawable.bg_bottom_tools_view_tab_indicator)
        // A null ripple color removes the touch ripple on tabs.
        setTabRippleColor(null)
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.blue_100))

        // Setup tab items from tool list
        setupTools()

        // Highlight the default tool and set up selection listener
        highlightTool(selectedTool)
        // Registered after the default tool is highlighted, so the initial select does not reach
        // this listener.
        addOnTabSelectedListener(SelectionChangeListener(this, 5))
    }

    // --- Public Methods ---

    /**
     * Highlights the specified tool tab to indicate selection state.
     *
     * @param tool The [SpotlightMode] to highlight.
     */
    fun highlightTool(tool: SpotlightMode) {
        // Tabs are added in SpotlightMode.entries order, so a mode's ordinal is its tab index;
        // reordering the enum or skipping a mode in setupTools breaks this lookup.
        val targetTab = getTabAt(tool.ordinal)
        targetTab?.select()
    }

    /** The manual tool's tab; a click on its icon selects it. */
    val manualTabItem: BottomItemToolViewBinding
        get() = BottomItemToolViewBinding.bind(getTabAt(SpotlightMode.MANUAL.ordinal)!!.customView!!)

    // --- Private Methods ---

    /** Iterates over available tool modes and adds a styled tab for each. */
    private fun setupTools() {
        // One tab per enum entry, added in declaration order; this order is what highlightTool
        // relies on.
        SpotlightMode.entries.forEach { mode ->
            val tab = newTab()

            // Inflate tab layout and bind views
            val tabView = LayoutInflater.from(context)
                .inflate(R.layout.bottom_item_tool_view, null, false)
            val binding = BottomItemToolViewBinding.bind(tabView)

            binding.title.text = mode.label
            binding.icon.setImageResource(mode.iconRes)
            binding.label.isVisible = mode.showLabel
            binding.icon.setOnClickListener { tab.select() }

            // The inflated view is passed as the custom view with no parent, so the tab owns its
            // layout.
            tab.setCustomView(binding.root)
            addTab(tab)
        }
    }

    /** Told of each tool the user selects. */
    fun setOnToolSelectedListener(listener: (SpotlightMode) -> Boolean) {
        onToolSelectedListener = ToolSelectedListener { listener(it) }
    }

    /** Selects tool's tab; the listener is told when the tool changes. */
    fun selectTool(tool: SpotlightMode) = highlightTool(tool)
}
