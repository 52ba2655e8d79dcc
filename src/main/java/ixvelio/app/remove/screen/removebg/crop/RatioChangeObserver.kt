/*
 * A property delegate that asks a RatioEpoxyController to rebuild its models whenever the list it
 * holds is reassigned.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RatioChangeObserver(
    private val controller: RatioEpoxyController,
    private val kind: Int,
    initialValue: List<Any>?
) : ObservableProperty<List<Any>?>(initialValue) {

    /**
     * The one-argument form starts from an empty list with kind 0, and the two-argument form
     * starts from null.
     */
    constructor(controller: RatioEpoxyController) : this(controller, 0, emptyList())

    constructor(controller: RatioEpoxyController, kind: Int) : this(controller, kind, null)

    /**
     * ObservableProperty calls this after every assignment, even an equal list, and every kind
     * makes the same call.
     */
    override fun afterChange(property: KProperty<*>, oldValue: List<Any>?, newValue: List<Any>?) {
        when (kind) {
            0 -> controller.requestModelBuild()
            1 -> controller.requestModelBuild()
            else -> controller.requestModelBuild()
        }
    }
}
