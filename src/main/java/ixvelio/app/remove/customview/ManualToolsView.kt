package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.listener.SliderChangeListener
import app.listener.SliderChangeListener2
import app.brush.BrushType
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.ManualToolsViewBinding

/**
 * Panel for manual tool controls: brush size slider, brush/lasso type toggle,
 * and tab switching between Brush, Lasso, and Restore modes.
 */
class ManualToolsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    // --- Properties ---
    private val binding = ManualToolsViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Reads the toggle state from isSelected; brushPlus and brushMinus are kept mutually exclusive
     * by their click handlers.
     */
    private val selectedBrushType: BrushType
        get() = if (binding.brushPlus.isSelected) BrushType.BRUSH_PLUS else BrushType.BRUSH_MINUS

    private val selectedLassoType: BrushType
        get() = if (binding.lassoPlus.isSelected) BrushType.LASSO_PLUS else BrushType.LASSO_MINUS

    /** Callback with the current brush size when the slider changes. */
    var onBrushSizeChanged: ((Boolean, Int) -> Unit)? = null

    /** Callback with the selected brush type when tool mode or type changes. */
    var onBrushTypeChanged: ((BrushType) -> Unit)? = null

    /** Callback when the user switches between brush, lasso, and restore tabs. */
    var onTabChanged: ((BrushType) -> Unit)? = null

    // --- Initialization & Lifecycle ---

    init {
        // UI setup
        setupSliderConfig()
        setupToolTypeButtons()
        setupTabs()
        // Runs last, after the tabs exist; getTabAt returns null on an empty layout.
        highlightDefaultTab()
    }

    // --- Public Methods ---

    /** Notifies the listener of the current brush/lasso/restore mode and type. */
    fun notifyBrushType() {
        // Positions match setupTabs: 0 brush, 1 lasso, anything else restore.
        val type = when (binding.tabLayout.selectedTabPosition) {
            0 -> selectedBrushType
            1 -> selectedLassoType
            else -> BrushType.RESTORE
        }
        onBrushTypeChanged?.invoke(type)
    }

    // --- Private Methods ---

    /** Registers the brush-size slider listeners and sets its initial value. */
    private fun setupSliderConfig() {
        binding.slider.addOnSliderTouchListener(SliderChangeListener(this, 3))
        binding.slider.addOnChangeListener(SliderChangeListener2(this, 5))

        // Set after the listeners are registered, so they see this initial value of 70.
        binding.slider.value = 70f
    }

    /** Wires up the brush/lasso add and remove toggle buttons. */
    private fun setupToolTypeButtons() {
        binding.brushPlus.setOnClickListener {
            binding.brushPlus.isSelected = true
            binding.brushMinus.isSelected = false
            notifyBrushType()
        }

        binding.brushMinus.setOnClickListener {
            binding.brushMinus.isSelected = true
            binding.brushPlus.isSelected = false
            notifyBrushType()
        }

        binding.lassoPlus.setOnClickListener {
            binding.lassoPlus.isSelected = true
            binding.lassoMinus.isSelected = false
            notifyBrushType()
        }

        binding.lassoMinus.setOnClickListener {
            binding.lassoMinus.isSelected = true
            binding.lassoPlus.isSelected = false
            notifyBrushType()
        }

        // Defaults to the add variant for both brush and lasso; no callback fires here because
        // listeners are still null during init.
        binding.brushPlus.isSelected = true
        binding.lassoPlus.isSelected = true
    }

    /** Populates the tab layout with Brush, Lasso, and Restore entries. */
    private fun setupTabs() {
        val tabTitles = listOf(
            resources.getString(R.string.editor_mode_brush),
            resources.getString(R.string.brush_type_lasso),
            resources.getString(R.string.home_subtitle_restore),
        )
        // Must come before setTabs, since tab views read the text size when they are created.
        binding.tabLayout.textSizeSp = 12f
        binding.tabLayout.setTabs(titles = tabTitles)
        // Uses the same position mapping as notifyBrushType but reports through onTabChanged.
        binding.tabLayout.setOnTabSelectedCallback { position, _ ->
            onTabChanged?.invoke(
                when (position) {
                    0 -> selectedBrushType
                    1 -> selectedLassoType
                    else -> BrushType.RESTORE
                },
            )
        }
    }

    /** Selects the default Brush tab. */
    private fun highlightDefaultTab() {
        binding.tabLayout.getTabAt(EditorTabLayout.DEFAULT_SELECTED)?.select()
    }

    companion object {
        /** Tab position of the brush mode. */
        const val DEFAULT_TAB = 0
    }

    /** Told the brush size of each slider change. */
    @JvmName("listenBrushSize")
    fun setOnBrushSizeChanged(listener: (Int) -> Unit) {
        onBrushSizeChanged = { _, size -> listener(size) }
    }

    @JvmName("listenBrushType")
    fun setOnBrushTypeChanged(listener: (BrushType) -> Unit) {
        onBrushTypeChanged = listener
    }

    @JvmName("listenTabChanged")
    fun setOnTabChanged(listener: (BrushType) -> Unit) {
        onTabChanged = listener
    }

    /** Turns the add/remove toggle of the brush or the lasso to type and reports it. */
    fun changeBrushType(type: BrushType) {
        when (type) {
            BrushType.BRUSH_PLUS -> binding.brushPlus.performClick()
            BrushType.BRUSH_MINUS -> binding.brushMinus.performClick()
            BrushType.LASSO_PLUS -> binding.lassoPlus.performClick()
            BrushType.LASSO_MINUS -> binding.lassoMinus.performClick()
            BrushType.RESTORE -> binding.tabLayout.getTabAt(2)?.select()
        }
    }
}
