/*
 * A property delegate that asks the controller for a model build after each assignment, even when
 * the value is unchanged; listType only picks the starting value, since every branch of
 * afterChange makes the same call.
 */
package ixvelio.app.remove.screen.blurbg

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ModelRebuildListener : ObservableProperty<Any?> {
    val listType: Int
    val controller: BlurEpoxyController

    constructor(controller: BlurEpoxyController, listType: Int) : super(
        // Type 1 observes a map, every other type a list
        if (listType == 1) emptyMap<Any?, Any?>() else emptyList<Any?>()
    ) {
        this.listType = listType
        this.controller = controller
    }

    /**
     * Starts the property at null instead of an empty map or list.
     */
    constructor(controller: BlurEpoxyController, listType: Int, nullInitial: Boolean) : super(null) {
        this.listType = listType
        this.controller = controller
    }

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (listType) { 0 -> controller.requestModelBuild(); 1 -> controller.requestModelBuild(); 2 -> controller.requestModelBuild(); else -> controller.requestModelBuild() }
    }
}
