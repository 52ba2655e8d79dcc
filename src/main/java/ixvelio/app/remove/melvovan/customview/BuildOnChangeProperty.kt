package ixvelio.app.remove.melvovan.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Requests a new model build on the controller whenever the delegated property changes
class BuildOnChangeProperty<T>(private val controller: ColorEpoxyController, initialValue: T) :
    ObservableProperty<T>(initialValue) {

    /**
     * Fires even when the new value equals the old one, so assigning the same value still triggers
     * a rebuild.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
