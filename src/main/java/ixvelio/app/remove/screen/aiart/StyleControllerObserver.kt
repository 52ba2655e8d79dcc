/*
 * This observable delegate asks the Epoxy controller to rebuild its models after every assignment,
 * even when the value is unchanged. Every kind does the same. Only the starting value differs: an
 * empty list from the one-argument constructor, and null from the kind constructor.
 */
package ixvelio.app.remove.screen.aiart

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StyleControllerObserver private constructor(
  private val controller: AiArtStyleEpoxyController,
  private val kind: Int,
  initialValue: Any?
): ObservableProperty<Any?>(initialValue) {
    constructor(controller : AiArtStyleEpoxyController, kind: Int) : this(
            controller, kind, null) {
    }
    constructor(controller : AiArtStyleEpoxyController,) : this(
            controller,0, emptyList<Any?>(), ) {
    }
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            0 -> controller.requestModelBuild()
            1 -> controller.requestModelBuild()
            else -> controller.requestModelBuild() }
    }
}
