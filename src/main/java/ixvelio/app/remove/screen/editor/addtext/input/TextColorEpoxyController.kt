/*
 * Builds the Epoxy list for picking a text color: an optional none item, then the picker button,
 * then one swatch per color string. Assigning selectedItem, callbacks or colors requests a
 * rebuild, so the selection marks follow the state. Tapping a swatch stores it as selected before
 * the callbacks are notified.
 */
package ixvelio.app.remove.screen.editor.addtext.input

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TextColorEpoxyController(private val showNoneItem: Boolean = false) : EpoxyController() {
    interface Callbacks {
        fun onColorSelected(color: String)

        fun onNoneColorSelected()

        fun onColorPickerClick()
    }

    /**
     * Null means no color is chosen, and that case is what marks the none item as selected.
     */
    var selectedItem: String? by RebuildOnChangeObservable(null)
    var callbacks: Callbacks? by RebuildOnChangeObservable(null)
    var colors: List<String> by RebuildOnChangeObservable(listOf())

    override fun buildModels() {
        if (showNoneItem) noneColorItemView()
        colorPickerView()
        colorViews()
    }

    private fun colorPickerView() = textAddColorItemView {
        id("color_picker_item")
        clickListener { _ ->
            callbacks?.onColorPickerClick()
        }
    }

    private fun colorViews() {
        if (colors.isEmpty()) {
            return
        }
        for (itemColor in colors) {
            textColorItemView {
                // The color string doubles as the model id, so two equal strings in colors would
                // share one id.
                id(itemColor)
                itemSelected(itemColor == selectedItem)
                color(itemColor)
                clickListener { _, _, _, _ ->
                    selectedItem = itemColor
                    callbacks?.onColorSelected(itemColor)
                }
            }
        }
    }

    private fun noneColorItemView() = noneColorItemView {
        id("none_color_item")
        itemSelected(selectedItem == null)
        clickListener { _ ->
            callbacks?.onNoneColorSelected()
        }
    }

    // Rebuilds the models whenever the delegated property is assigned.
    inner class RebuildOnChangeObservable<T>(initialValue: T) :
        ObservableProperty<T>(initialValue = initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T,
        ) {
            requestModelBuild()
        }
    }
}
