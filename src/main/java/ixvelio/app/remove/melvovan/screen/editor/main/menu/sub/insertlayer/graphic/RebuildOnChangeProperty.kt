/*
 * Property delegate that asks its Epoxy controller to rebuild models after every assignment, equal
 * values included, because ObservableProperty's default beforeChange always allows the change.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RebuildOnChangeProperty private constructor(
    private val epoxyController: BaseListEpoxyController<*>,
    private val type: Int,
    initialValue: Any?
) : ObservableProperty<Any?>(initialValue) {

    /**
     * Starts with an empty list; the other public constructor starts with null.
     */
    constructor(epoxyController: BaseListEpoxyController<*>) : this(epoxyController, 0, emptyList<Any?>())

    constructor(epoxyController: BaseListEpoxyController<*>, type: Int) : this(epoxyController, type, null)

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        epoxyController.requestModelBuild()
    }
}
