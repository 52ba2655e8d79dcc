package ixvelio.app.remove.melvovan.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Requests a new model build on the controller whenever the delegated property changes
// The controller's property number index (selected colour, callbacks, colours, icon size, picker shown) starts from its default.
@Suppress("UNCHECKED_CAST")
class BuildOnChangeProperty<T>(private val controller: ColorEpoxyController, index: Int, rebuild: Boolean = true) :
    ObservableProperty<T>(defaultValue(index) as T) {

    private companion object {
        val defaultColors = listOf("#000000", "#FFFFFF", "#FF3B30", "#FF9500", "#FFCC00", "#34C759", "#007AFF", "#AF52DE")

        fun defaultValue(index: Int): Any? = when (index) {
            2 -> defaultColors
            3 -> 32f
            4 -> false
            else -> null
        }
    }

    /**
     * Fires even when the new value equals the old one, so assigning the same value still triggers
     * a rebuild.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
