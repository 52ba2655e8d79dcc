/*
 * Observable property delegate that calls the controller's requestModelBuild after every
 * assignment, equal values included; the one-argument constructor starts at an empty list with
 * kind 0, the other starts at null with the given kind.
 */
package ixvelio.app.remove.screen.editor.addtext

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that asks the controller to rebuild its models whenever the value changes.
 */
class FontControllerObserver private constructor(
    private val kind: Int,
    private val controller: FontEpoxyController,
    initialValue: Any?,
) : ObservableProperty<Any?>(initialValue) {

    constructor(controller: FontEpoxyController) : this(0, controller, emptyList<Any>())

    constructor(controller: FontEpoxyController, kind: Int) : this(
        kind,
        controller,
        null,
    )

    /**
     * All three branches make the same call, so kind has no effect on behaviour.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            0 -> controller.requestModelBuild()
            1 -> controller.requestModelBuild()
            else -> controller.requestModelBuild()
        }
    }
}
