/*
 * Hosts the adjust submenu for one editor menu item: an Epoxy list of filter items, a slider bound
 * to the selected item, and close, done and on/off controls. A user drag writes into the selected
 * item and sends a preview. Releasing the slider, closing or toggling sends a committed list of
 * LayerAdjust values. setItem must run before any of these listeners fire, because they read
 * originMenuItem.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.EditorSubMenuAdjustBinding
import editormenu.EditorMenuItem
import views.setOnClick
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.slider.SnapSlider
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust

class EditorSubmenuAdjustView constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    private val binding = EditorSubMenuAdjustBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_adjust, this),
    )

    /**
     * Picking a row moves the slider to that item's value and range.
     */
    private val controller = AdjustMenuEpoxyController(context).apply {
        callbacks = { updateSlider(it) }
    }

    lateinit var originMenuItem: EditorMenuItem
    /**
     * Holds the values captured when the switch is turned off, so turning it on can restore them.
     */
    private var savedAdjusts: List<LayerAdjust> = emptyList()
    var adjustListener: AdjustListener? = null

    /**
     * A fresh snapshot of each item's id and current value, in list order.
     */
    private val currentAdjustState: List<LayerAdjust>
        get() {
            val items = controller.items
            return items.map {
                LayerAdjust(it.id, it.value)
            }
        }

    init {
        binding.menu.setController(controller)
        binding.menu.setItemSpacingDp(8)

        val title = context.getString(R.string.editor_tool_adjust)
        binding.clothItem.titleView.text = title

        // Changes made in code, such as from updateSlider, are ignored here.
        binding.slider.addOnChangeListener { _, value, fromUser ->
            if (!fromUser) return@addOnChangeListener

            controller.selectedItem?.applyValue(value)
            adjustListener?.notifyValuePreview(originMenuItem, currentAdjustState)
        }
        binding.slider.addOnSliderTouchListener(
            object : SnapSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: SnapSlider) = Unit

                // The committed state is sent once, when the drag ends.
                override fun onStopTrackingTouch(slider: SnapSlider) {
                    adjustListener?.notifyValueChanged(originMenuItem, currentAdjustState)
                }
            },
        )

        // Close reloads the item's stored adjusts and reports those stored values.
        binding.clothItem.closeButton.setOnClick {
            setItem(originMenuItem)
            adjustListener?.notifyValueChanged(originMenuItem, originMenuItem.adjusts)
        }

        // Turning the switch off saves the current values and reports an empty list. Turning it on
        // reapplies the saved values and reports them.
        binding.clothItem.toggleSwitch.setOnClick {
            if (binding.clothItem.toggleSwitch.isChecked) {
                binding.clothItem.toggleSwitch.isChecked = true
                setAdjusts(savedAdjusts)
                notifyAdjustsChanged()
            } else {
                savedAdjusts = currentAdjustState
                adjustListener?.notifyValueChanged(originMenuItem, emptyList())
            }
        }
    }

    /**
     * Adjusts whose id matches no item are skipped, and null leaves every item unchanged.
     */
    private fun setAdjusts(adjusts: List<LayerAdjust>?) {
        val items = controller.items
        adjusts?.forEach {
            val item = items.find { item -> item.id == it.id }
            item?.applyValue(it.value)
        }
    }

    private fun setItemSelected(item: FilterItem) {
        controller.selectedItem = item
        updateSlider(item)
    }

    fun notifyAdjustsChanged() {
        adjustListener?.notifyValueChanged(originMenuItem, currentAdjustState)
    }

    /**
     * The slider gets the item's value truncated to a whole number and clamped to its range, along
     * with its value type and bounds.
     */
    fun updateSlider(item: FilterItem) {
        binding.slider.valueFrom = -100f
        binding.slider.value = item.value.toInt().toFloat().coerceIn(item.min, item.max)

        binding.slider.valueType = item.valueType
        binding.slider.valueFrom = item.min.toFloat()
        binding.slider.valueTo = item.max.toFloat()
    }

    fun setDoneClickListener(callback: (EditorSubmenuAdjustView) -> Unit) {
        binding.clothItem.doneButton.setOnClick {
            callback(this)
        }
    }

    /**
     * Turns the switch on, resets all items to their defaults, applies any stored adjusts, and
     * selects the first item so the slider shows its value.
     */
    fun setItem(menuItem: EditorMenuItem) {
        originMenuItem = menuItem

        binding.clothItem.toggleSwitch.isChecked = true

        // Reset every item to its default before applying the stored adjusts.
        controller.items.forEach {
            it.applyValue(it.defaultValue)
        }
        setItemSelected(controller.items.first())

        setAdjusts(menuItem.adjusts.takeIf { it.isNotEmpty() })
        setItemSelected(controller.items.first())
    }

    /**
     * Behaves like the change listener set up in init, for callers that hold the view.
     */
    companion object {
        /** The slider's change (SliderChangeListener2 kind 10): a user drag previews the selected adjust at [value]. */
        fun onSliderChanged(view: EditorSubmenuAdjustView, slider: SnapSlider, value: Float, fromUser: Boolean) {
            if (!fromUser) return
            view.controller.selectedItem?.applyValue(value)
            view.adjustListener?.notifyValuePreview(view.originMenuItem, view.currentAdjustState)
        }
    }
}
