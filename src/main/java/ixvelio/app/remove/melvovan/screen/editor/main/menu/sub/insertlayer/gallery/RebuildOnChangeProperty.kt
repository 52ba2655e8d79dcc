/*
 * A delegated property on the category controller that requests a model rebuild after every
 * assignment, even one with an equal value.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class RebuildOnChangeProperty<T>(
    private val controller: GalleryCategoryController,
    initialValue: T
) : ObservableProperty<T>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T
    ) {
        controller.requestModelBuild()
    }
}
