/*
 * Backs a delegated property whose every assignment, even of an equal value, asks the given Epoxy
 * controller to rebuild its models.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ControllerRebuildObserver(
    private val controller: HomeCutoutEpoxyController,
    private val id: Int
) : ObservableProperty<Any?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        // Runs after the stored value has already been replaced, so the rebuild sees the new
        // value.
        controller.requestModelBuild()
    }
}
