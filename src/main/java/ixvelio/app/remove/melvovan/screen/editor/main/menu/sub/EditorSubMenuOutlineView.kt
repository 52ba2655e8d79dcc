/*
 * Edits the outline of one editor menu item in a sub-menu panel. setItem loads the item; the color
 * list, size and blur sliders, enable switch and reset button each build a new LayerOutline;
 * updateOutline stores it in currentOutline and reports it through callback. showOutline only
 * pushes a value into the widgets, while updateOutline only changes state and notifies, so paths
 * that need both call showOutline first. Done hands the caller a copy of inputItem carrying
 * currentOutline, so setItem must run before any control is used, since both paths read the
 * lateinit inputItem.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import clicks.clickWithDebounce
import databinding.EditorSubMenuOutlineBinding
import editormenu.EditorMenuItem
import menuutils.copyWith
import outlines.isNone
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.ColorEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import utils.asRGBString
import utils.constrain

class EditorSubMenuOutlineView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Fallback outline used by reset, by applySliderValues and for the color when the picker has
     * no selection; setDefaultItemIfInputNone builds its own local value and leaves this field
     * unchanged.
     */
    var defaultOutline = LayerOutline.Default
    /**
     * Last outline given to updateOutline; each new value is compared against it so the callback
     * fires only on a real change, and the done handler reads it.
     */
    var currentOutline: LayerOutline = LayerOutline.None
    private val colorControllerLazy = lazy {
        ColorEpoxyController()
    }

    val colorEpoxyController by colorControllerLazy
    lateinit var inputItem: EditorMenuItem

    var callback: ((EditorMenuItem, LayerOutline) -> Unit)? = null
    val binding = EditorSubMenuOutlineBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.viewTop.tvTitle.text = context.getString(R.string.edit_layer_add_outline_title)

        binding.rvColor.let { list ->
            list.setItemSpacingDp(8)
            list.setController(colorEpoxyController)
            colorEpoxyController.setCallbacks(object : ColorPickerCallback {
                override fun onColorSelected(selectedColor: String) {
                    // A color pick rebuilds from LayerOutline.Default with the current slider
                    // positions, so size and blur carry over across color changes.
                    updateOutline(
                        LayerOutline.Default.copy(
                            color = Color.parseColor(selectedColor),
                            size = binding.sliderSize.value.toInt(),
                            blur = binding.sliderBlur.value.toInt(),
                        )
                    )
                }

                override fun onNoneClick() {
                    updateOutline(LayerOutline.None)
                }
            })
        }

        binding.viewTop.ivReset.clickWithDebounce {
            showOutline(defaultOutline)
            updateOutline(defaultOutline)
        }

        // Only user drags are handled; showOutline sets slider values in code, which reports
        // fromUser as false, so loading an item does not feed back into updateOutline.
        binding.sliderSize.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                updateOutline(
                    LayerOutline.Default.copy(
                        size = value.toInt(),
                        blur = binding.sliderBlur.value.toInt(),
                        color = colorEpoxyController.selectedItem?.let { Color.parseColor(it) }
                            ?: defaultOutline.color
                    )
                )
            }
        }

        binding.sliderBlur.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                updateOutline(
                    LayerOutline.Default.copy(
                        blur = value.toInt(),
                        size = binding.sliderSize.value.toInt(),
                        color = colorEpoxyController.selectedItem?.let { Color.parseColor(it) }
                            ?: defaultOutline.color
                    )
                )
            }
        }

        // Runs after the click has toggled the switch, so isChecked holds the new state: on
        // rebuilds an outline from the sliders, off reports None.
        binding.viewTop.switchEnable.clickWithDebounce {
            if (binding.viewTop.switchEnable.isChecked) {
                applySliderValues()
            } else {
                updateOutline(LayerOutline.None)
            }
        }
    }

    /**
     * If the input is none, set it to the default outline
     */
    private fun setDefaultItemIfInputNone(item: EditorMenuItem) {
        // Text items get a size scaled to their text size and capped at 8, e.g. textSize 12 gives
        // 12 / 3 = 4, while textSize 30 gives 10, capped to 8; integer division drops fractions.
        val defaultOutline = if (item is EditorMenuTextItem) {
            val textSize = item.textItem.textSize.toInt()
            LayerOutline.Default.copy(
                size = kotlin.math.min(8, textSize / 3)
            )
        } else {
            LayerOutline.Default
        }
        val updatedItem = copyWith(
            item,
            outline = defaultOutline,
        )

        inputItem = updatedItem
        // Widgets are set first; updateOutline then compares against currentOutline, which still
        // holds its earlier value, so the callback fires when the new default differs from it.
        showOutline(defaultOutline)
        updateOutline(defaultOutline)
    }


    private fun setItemNormal(item: EditorMenuItem) {
        inputItem = item
        currentOutline = item.outline
        showOutline(currentOutline)
    }

    fun applySliderValues() {
        // The switch is forced on, because a value built from the sliders is an enabled outline;
        // the picked color, or defaultOutline.color when none is picked, is combined with both
        // slider values.
        binding.viewTop.switchEnable.isChecked = true

        val colorValue = colorEpoxyController.selectedItem?.let { Color.parseColor(it) }
            ?: defaultOutline.color

        val size = binding.sliderSize.value.toInt()
        val blur = binding.sliderBlur.value.toInt()
        updateOutline(defaultOutline.copy(size = size, blur = blur, color = colorValue))
    }

    fun updateOutline(outline: LayerOutline) {
        // Two none outlines never count as a change; otherwise plain inequality decides.
        // currentOutline is updated either way.
        val mightChange = !outline.isNone() || !currentOutline.isNone()
        val isChanged = mightChange && currentOutline != outline
        currentOutline = outline
        if (isChanged) {
            callback?.invoke(inputItem, outline)
        }
    }

    fun showOutline(outline: LayerOutline) {
        binding.apply {
            // Slider values pass through constrain with 0..100 bounds; the color list is left
            // alone for None, so the last picked color stays selected.
            viewTop.switchEnable.isChecked = !outline.isNone()
            sliderBlur.value = outline.blur.constrain(0f, 100f)
            sliderSize.value = outline.size.constrain(0f, 100f)
            if (!outline.isNone()) {
                colorEpoxyController.setSelectedItem(outline.color.asRGBString())
            }
        }
    }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.viewTop.tvDone.clickWithDebounce {
            val outline = currentOutline
            // Emits inputItem with the latest outline, whether or not the callback has already
            // reported that outline.
            listener.invoke(copyWith(inputItem, outline = outline))
        }
    }

    fun setItem(menuItem: EditorMenuItem) {
        // Items with an outline are shown as they are; items without one get a default, which may
        // also be reported through the callback.
        if (!menuItem.outline.isNone()) {
            setItemNormal(menuItem)
        } else {
            setDefaultItemIfInputNone(menuItem)
        }
    }

    @JvmName("listenChange")
    fun setCallback(callback: (EditorMenuItem, LayerOutline) -> Unit) {
        this.callback = callback
    }
}
