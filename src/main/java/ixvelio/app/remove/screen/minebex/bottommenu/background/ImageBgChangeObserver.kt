/*
 * A property delegate that asks its ImageBgEpoxyController to rebuild models after every
 * assignment, even when the value is unchanged.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ImageBgChangeObserver<T>(
    private val controller: ImageBgEpoxyController,
    initialValue: T,
 ) : ObservableProperty<T>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
