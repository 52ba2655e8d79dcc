package ixvelio.app.remove.screen.removebg.editbackground

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// kind tells which controller property is observed; every change rebuilds the models
class RebuildOnChangeObserver(
    private val controller: BackgroundSelectionController,
    private val kind: Int,
) : ObservableProperty<Any?>(null) {
    /**
     * Every kind triggers the same rebuild, so any property change refreshes the models.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when (kind) {
            0 -> controller.requestModelBuild()
            1 -> controller.requestModelBuild()
            else -> controller.requestModelBuild()
        }
    }
}
