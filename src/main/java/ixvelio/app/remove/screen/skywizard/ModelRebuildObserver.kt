package ixvelio.app.remove.screen.skywizard

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Requests a new model build from the controller whenever the delegated property changes
class ModelRebuildObserver<T>(
    private val controller: SkyBackgroundSelectionController,
    initialValue: T,
) : ObservableProperty<T>(initialValue) {
    /**
     * Runs after every assignment, even when the new value equals the old one, so each set
     * triggers a rebuild.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T,
    ) {
        controller.requestModelBuild()
    }
}
