package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import com.airbnb.epoxy.EpoxyController

/**
 * A list controller: [items] in order, the [selectedItem] and the [callback] a tapped item and its
 * position go to. Setting items or the selection rebuilds the models.
 */
abstract class BaseListEpoxyController<T> : EpoxyController() {
    var items: List<T> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    var selectedItem: T? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var callback: ((T, Int) -> Unit)? = null
}
