/*
 * A property delegate that asks the Epoxy controller to rebuild its models after every assignment,
 * even when the new value equals the old one.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RebuildOnChangeDelegate<T>(initialValue: T, val controller: AdjustMenuEpoxyController) :
    ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
      controller.requestModelBuild()
    }
}
