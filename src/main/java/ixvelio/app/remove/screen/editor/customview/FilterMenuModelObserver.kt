/*
 * Property delegate that asks the filter menu controller to rebuild its models after every
 * assignment, even one that stores an equal value.
 */
package ixvelio.app.remove.screen.editor.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FilterMenuModelObserver : ObservableProperty<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val controller: EditorFilterMenuEpoxyController

    // Kind 4 starts as false, every other kind starts from kn.w_2.a.
    constructor(controller: EditorFilterMenuEpoxyController, kind: Int) : super(if (kind == 4) false else emptyList<Any?>()) {
        this.kind = kind
        this.controller = controller
    }

    // Starts from null.
    constructor(controller: EditorFilterMenuEpoxyController, kind: Int, nullInitial: Boolean) : super(null) {
        this.kind = kind
        this.controller = controller
    }

    override fun afterChange(
            property: KProperty<*>,
            oldValue: Any?,
            newValue: Any?
    ) {
        controller.requestModelBuild()
    }
}
