/*
 * Property delegate for ServicesEpoxyController that calls requestModelBuild after every
 * assignment, whether or not the value changed.
 */
package ixvelio.app.remove.screen.editor.customview

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ServicesModelObserver : ObservableProperty<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val controller: ServicesEpoxyController

    // Kind 2 starts as false, every other kind starts from kn.w_2.a.
    constructor(controller: ServicesEpoxyController, kind: Int) : super(if (kind == 2) false else emptyList<Any?>()) {
        this.kind = kind
        this.controller = controller
    }

    // Starts from null.
    constructor(controller: ServicesEpoxyController, kind: Int, nullInitial: Boolean) : super(null) {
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
