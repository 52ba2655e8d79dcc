/*
 * Property delegate over a nullable list of ratio items that asks the Epoxy controller to rebuild
 * its models after every assignment, even when the new list equals the old one.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RatioChangeObserver : ObservableProperty<List<MineBexRatioItem>?> {
    val mode: Int
    private val controller: MineBexRatioEpoxyController

    constructor(controller: MineBexRatioEpoxyController) : super(emptyList()) {
        mode = 0
        this.controller = controller
    }

    /**
     * Starts from null instead of an empty list and keeps the caller's mode, while the other
     * constructor fixes mode at 0.
     */
    constructor(controller: MineBexRatioEpoxyController, mode: Int) : super(null) {
        this.mode = mode
        this.controller = controller
    }

    public override fun afterChange(property: KProperty<*>, oldValue: List<MineBexRatioItem>?, newValue: List<MineBexRatioItem>?) {
        controller.requestModelBuild()
    }
}
