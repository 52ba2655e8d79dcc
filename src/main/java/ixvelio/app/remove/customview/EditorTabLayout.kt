package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.listener.SelectionChangeListener
import com.google.android.material.tabs.TabLayout
import calsatro.TabSelectedCallback
import calsatro.TabTouchListener
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.MainEditorCustomTabLayoutBinding

/**
 * Custom horizontal tab layout used in editor tool panels.
 * Tabs display an optional icon to the left of the title text.
 */
class EditorTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    // --- Properties ---

    var textSizeSp = 14f
    /**
     * Writable only through setOnTabSelectedCallback.
     */
    var tabSelectedCallback: TabSelectedCallback? = null
        private set

    /** Index of the tab last touched; -1 once its selection was reported. */
    var touchedTab = -1

    // --- Initialization & Lifecycle ---

    init {
        // Styled tab style for the editor panels.
        setSelectedTabIndicator(R.drawable.editor_tab_indicator)
        setSelectedTabIndicatorGravity(INDICATOR_GRAVITY_BOTTOM)

        // Forward tab selection events to the callback
        addOnTabSelectedListener(SelectionChangeListener(this, 6))
    }

    // --- Public Methods ---

    /** Builds a tab view with the given [title] and optional [iconResId] to the left of it. */
    fun createTabView(title: String, iconResId: Int?): TextView {
        val binding =
            MainEditorCustomTabLayoutBinding.inflate(LayoutInflater.from(context), null, false)

        binding.root.apply {
            text = title
            setTextColor(resources.getColorStateList(R.color.tab_selected_color, null))
            // The size is read when each tab view is built, so textSizeSp must be set before
            // setTabs or setTabsWithIcons to take effect.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            // Keeps the current typeface family and only forces bold.
            setTypeface(typeface, Typeface.BOLD)

            // A null or zero resource id means no icon; setTabs passes 0 so those tabs stay text
            // only.
            if (iconResId != null && iconResId != 0) {
                setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
                TextViewCompat.setCompoundDrawableTintList(this, null)
            }
        }

        return binding.root
    }

    fun setOnTabSelectedCallback(onTabSelectedCallback: TabSelectedCallback) {
        tabSelectedCallback = onTabSelectedCallback
    }

    /** Adds a tab for each of the given [titles], each containing only a title. */
    fun setTabs(titles: List<String>) {
        // Tabs are appended to any already present, so calling this twice duplicates them; each
        // touch listener gets the index within this list only.
        titles.forEachIndexed { index, title ->
            val tab = newTab()
            tab.setCustomView(createTabView(title, 0))

            // Touch listener for the tab at this index.
            tab.view.setOnTouchListener(TabTouchListener(this, index, 1))

            addTab(tab)
        }
    }

    /** Adds a tab for each of the given [Pair]s of title and icon resource. */
    fun setTabsWithIcons(tabs: List<Pair<String, Int?>>) {
        // Same as setTabs, but the touch listener is built with 0 instead of 1 as its last
        // argument.
        tabs.forEachIndexed { index, titleIcon ->
            val tab = newTab()
            tab.setCustomView(createTabView(titleIcon.first, titleIcon.second))

            // Touch listener for the tab at this index.
            tab.view.setOnTouchListener(TabTouchListener(this, index, 0))

            addTab(tab)
        }
    }

    companion object {
        /** Index of the tab selected by default. */
        const val DEFAULT_SELECTED = 0
    }
}
