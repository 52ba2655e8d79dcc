/*
 * Property delegate that asks the given Epoxy controller to rebuild its models after every
 * assignment, even when the new value equals the old one.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ControllerPropertyObserver<T>(initialValue: T, controller: EditorMainMenuEpoxyController) :
    ObservableProperty<T>(initialValue) {
    private val controller: EditorMainMenuEpoxyController = controller

    override fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T,
    ) = controller.requestModelBuild()
}
