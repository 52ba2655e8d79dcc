/*
 * Builds the Epoxy item list for a color row: an optional picker item, then one item per color
 * string. The colors, selection, icon size, picker flag and listener live in delegated properties
 * that buildModels reads each time Epoxy asks for models. Tapping a color stores it as
 * selectedItem and then reports it through callbacks. Tapping the picker item only reports the
 * tap.
 */
package ixvelio.app.remove.melvovan.customview

import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.ColorPickerCallback

class ColorEpoxyController : EpoxyController() {

    /**
     * The JVM setter is renamed because the generated setSelectedItem(String) would clash with the
     * explicit setSelectedItem method below.
     */
    @set:JvmName("putSelectedItem")
    var selectedItem: String? by BuildOnChangeProperty(this, 0, false)
    var callbacks: ColorCallbacks? by BuildOnChangeProperty(this, 1, false)
    var colors: List<String> by BuildOnChangeProperty(this, 2)
    var iconSizeDp: Float by BuildOnChangeProperty(this, 3)
    var enablePicker: Boolean by BuildOnChangeProperty(this, 4)

    /** The shadow and outline sub-menus' listener. */
    fun setCallbacks(callback: ColorPickerCallback) {
        callbacks = callback
    }

    fun setSelectedItem(item: String?) {
        selectedItem = item
    }

    override fun buildModels() {
        if (enablePicker) {
            colorPickerView()
        }
        colorViews()
    }

    private fun colorViews() {
        if (colors.isEmpty()) return
        // Each color string is also the model id, and selection is exact string equality, so
        // "#FFFFFF" is not shown as selected when selectedItem is "#ffffff".
        colors.forEach { color ->
            add(
                ColorItemModel_()
                    .id(color)
                    .itemSelected((color == selectedItem))
                    .color(color)
                    .iconSizeDp(iconSizeDp)
                    .clickListener { model, _, _, _ ->
                        selectedItem = color
                        callbacks?.onColorSelected(color)
                    }
            )
        }
    }

    private fun colorPickerView() {
        add(
            ColorPickerItemModel_()
                .id("color_picker_item")
                .iconSizeDp(iconSizeDp)
                .clickListener { model, _, _, _ ->
                    callbacks?.onPickerClick()
                }
        )
    }
}
