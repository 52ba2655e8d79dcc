/*
 * A property delegate that asks its Epoxy controller to rebuild models after every assignment,
 * even when the new value equals the old one.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RebuildOnChangeDelegate<T : Any?>(
    initialValue: T,
    private val controller: TabEpoxyController,
) : ObservableProperty<T>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
