package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Observable property delegate for the BackgroundGenerationController
 * Requests a new model build whenever the property value changes
 */
class ControllerObservableProperty : ObservableProperty<Any?> {
    private val variantIndex: Int
    private val controller: BackgroundGenerationController

    /**
     * Default by variant: 3 starts at 0, 4 and 5 start at false, and any other variant starts at
     * an empty list.
     */
    constructor(controller: BackgroundGenerationController, variantIndex: Int) : super(
        when (variantIndex) {
            3 -> 0
            4, 5 -> false
            else -> emptyList<Any?>()
        }
    ) {
        this.variantIndex = variantIndex
        this.controller = controller
    }

    // Starts from null instead of the per-variant default
    constructor(controller: BackgroundGenerationController, variantIndex: Int, nullInitial: Boolean) : super(null) {
        this.variantIndex = variantIndex
        this.controller = controller
    }

    /**
     * It rebuilds on every assignment, even when the new value equals the old one.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        controller.requestModelBuild()
    }
}
