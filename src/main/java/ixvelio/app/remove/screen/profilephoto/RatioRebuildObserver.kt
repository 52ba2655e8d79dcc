/*
 * Property delegate for ProfilePhotoRatioEpoxyController fields: after each assignment, including
 * one of an equal value, it calls requestModelBuild so the size list redraws.
 */
package ixvelio.app.remove.screen.profilephoto

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RatioRebuildObserver<T>(
    private val controller: ProfilePhotoRatioEpoxyController,
    private val id: Int,
    initialValue: T,
) : ObservableProperty<T>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (id) {
            0, 1 -> controller.requestModelBuild()
            else -> controller.requestModelBuild()
        }
    }
}
