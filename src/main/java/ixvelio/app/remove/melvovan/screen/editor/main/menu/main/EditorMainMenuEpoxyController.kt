/*
 * Builds the editor's layer list for an Epoxy RecyclerView. It adds one model per image or text
 * layer in items, in list order, followed by a single background model. The three delegated
 * properties request a model build on every assignment, so each editing method copies items,
 * changes the copy and assigns it back to trigger a rebuild. Row clicks return through
 * onViewClicked, which toggles visibility or lock for the eye and lock icons, reports the
 * resulting layer to callbacks and writes a changed layer back with refreshLayer.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import layeredit.copyItem
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

class EditorMainMenuEpoxyController : EpoxyController() {

    /**
     * Starts with an empty title and color -1 until a real background is assigned; refreshLayer
     * replaces it when a background item comes back from a click.
     */
    var backgroundItem: EditorMenuBackgroundItem by ControllerPropertyObserver(
        EditorMenuBackgroundItem(title = "", color = -1),
        this
    )

    var items: List<EditorMenuItem> by ControllerPropertyObserver(emptyList(), this)

    /**
     * Receives each clicked child view with the layer as it is after the click, so a caller sees
     * the toggled isShow or isLocked value.
     */
    var callbacks: ((View, EditorMenuItem) -> Unit)? by ControllerPropertyObserver<((View, EditorMenuItem) -> Unit)?>(null, this)

    /**
     * Each setter is followed by q() so the model records the mutation, and bit 2 of requiredFlags
     * must be set before add, because addTo throws without it.
     */
    private fun buildBackgroundModel() {
        with(EditorMainMenuItemBackgroundViewModel()) {
            val item = backgroundItem
            id(item.toString())
            q()
            locked = item.isLocked
            q()
            eyeShow = item.isShow
            requiredFlags.set(2)
            q()
            this.item = item
            q()
            // The listener ignores the model, parent view and position; it forwards only the
            // clicked child view and the item captured when the model was built.
            clickListener = WrappedEpoxyModelClickListener(OnModelClickListener<EditorMainMenuItemBackgroundViewModel, EditorMenuBackgroundItemView> { _, _, clickedView, _ ->
                onViewClicked(clickedView, item)
            })
            add(this)
        }
    }

    /**
     * Builds a text row the same way as the background row, with the layer captured in the click
     * listener.
     */
    private fun buildTextLayerModel(textLayer: EditorMenuTextItem) {
        with(EditorMainMenuItemTextViewModel()) {
            id(textLayer.toString())
            q()
            locked = textLayer.isLocked
            q()
            eyeShow = textLayer.isShow
            assignedAttributes.set(2)
            q()
            item = textLayer
            q()
            clickListener = WrappedEpoxyModelClickListener(OnModelClickListener<EditorMainMenuItemTextViewModel, EditorMenuTextItemView> { _, _, clickedView, _ ->
                onViewClicked(clickedView, textLayer)
            })
            add(this)
        }
    }

    /**
     * Decides the new layer state from the clicked view's id; for example, a click on ic_eye of a
     * visible layer sends a copy with isShow false to callbacks and then replaces that layer in
     * items, while a click on the row or any other child sends the layer unchanged and causes no
     * rebuild.
     */
    private fun onViewClicked(view: View, layer: EditorMenuItem) {
        val copyLayer = when (view.id) {
            R.id.ic_eye -> layer.copyItem(isShow = !layer.isShow)
            R.id.ic_lock -> layer.copyItem(isLocked = !layer.isLocked)
            else -> layer
        }

        callbacks?.invoke(view, copyLayer)

        // request re-bind that layer
        if (layer != copyLayer) {
            refreshLayer(copyLayer)
        }
    }

    /**
     * Builds an image row the same way as the background row, with the layer captured in the click
     * listener.
     */
    private fun buildImageLayerModel(colorLayer: EditorMenuImageItem) {
        with(EditorMainMenuItemImageViewModel()) {
            id(colorLayer.toString())
            q()
            locked = colorLayer.isLocked
            q()
            eyeShow = colorLayer.isShow
            assignedAttributes.set(0)
            q()
            item = colorLayer
            q()
            clickListener = WrappedEpoxyModelClickListener(OnModelClickListener<EditorMainMenuItemImageViewModel, EditorMenuImageItemView> { _, _, clickedView, _ ->
                onViewClicked(clickedView, colorLayer)
            })
            add(this)
        }
    }

    /**
     * The callbacks property already produces a JVM setter named setCallbacks taking the same
     * function type, so this method needs another JVM name to avoid a signature clash.
     */
    @JvmName("listenLayerActions")
    fun setCallbacks(callbacks: (View, EditorMenuItem) -> Unit) {
        this.callbacks = callbacks
    }

    /**
     * Matches by layerId, so the layer must already be in items; a background item updates
     * backgroundItem instead of the list.
     */
    fun refreshLayer(layer: EditorMenuItem) {
        if (layer !is EditorMenuBackgroundItem) {
            val newItems = items.toMutableList()
            val layerIndex = newItems.indexOfFirst { it.layerId == layer.layerId }
            newItems[layerIndex] = layer
            items = newItems
        } else {
            backgroundItem = layer
        }
    }

    fun removeLayer(item: EditorMenuItem) {
        // Drops every entry with the same layerId; the filtered list is assigned even when nothing
        // matched, which still requests a rebuild.
        items = items.filter { it.layerId != item.layerId }
    }

    fun onModelMoved(fromPosition: Int, toPosition: Int, item: EditorMenuItem?) {
        // A null item or an unchanged position leaves the list as it is and requests no rebuild.
        if (item == null || fromPosition == toPosition) return

        val newItems = items.toMutableList()
        // Removes the first entry equal to item, which compares by equals rather than by layerId.
        newItems.remove(item)

        println("from: $fromPosition - to: $toPosition")
        // Clamps the target to the last index of the original list; for example, with 3 items and
        // toPosition 5 the layer goes to index 2, which is the end of the 2-item list left after
        // removal.
        val toLayer = minOf(toPosition, items.size - 1)

        newItems.add(toLayer, item)
        items = newItems
    }

    // Falls back to 0 when the layer is not in the list.
    fun indexOf(layer: EditorMenuItem): Int {
        items.forEachIndexed { index, item ->
            if (item.layerId == layer.layerId) return index
        }
        return 0
    }

    fun addLayer(item: EditorMenuItem, index: Int = 0) {
        val newItems = items.toMutableList()

        // An index outside 0..size falls back to the top; for example, with 3 items, index 5
        // inserts at 0 and index 3 appends.
        val insertIndex = if (index in 0..items.size) index else 0
        newItems.add(insertIndex, item)
        items = newItems
    }

    /**
     * Index 0 is the first row built, so the layer moves to the top of the list.
     */
    fun bringToFront(layer: EditorMenuItem) {
        val newItems = items.toMutableList()
        // drop the current entry of this layer before re-inserting it
        newItems.removeIf { it.layerId == layer.layerId }

        newItems.add(0, layer)
        items = newItems
    }

    /**
     * Appending makes the layer the last image or text row, just above the background row that
     * buildModels always adds after items.
     */
    fun bringToBack(layer: EditorMenuItem) {
        val newItems = items.toMutableList()
        // drop the current entry of this layer before re-inserting it
        newItems.removeIf { it.layerId == layer.layerId }

        newItems.add(layer)
        items = newItems
    }

    override fun buildModels() {
        // Items that are neither image nor text layers produce no row.
        items.forEach { layer ->
            when (layer) {
                is EditorMenuImageItem -> buildImageLayerModel(layer)
                is EditorMenuTextItem -> buildTextLayerModel(layer)
            }
        }
        buildBackgroundModel()
    }

    /** The removeIf tests of bringToBack (type 0) and bringToFront, as EditorMainMenuFunction/Predicate call them. */
    companion object {
        @JvmStatic
        fun isSameLayerForBack(layer: EditorMenuItem, item: EditorMenuItem): Boolean = item.layerId == layer.layerId

        @JvmStatic
        fun isSameLayerForFront(layer: EditorMenuItem, item: EditorMenuItem): Boolean = item.layerId == layer.layerId

        /**
         * The function's result is cast to Boolean, so a non-Boolean result throws
         * ClassCastException.
         */
        @JvmStatic
        fun invokeBackPredicate(function: EditorMainMenuFunction, item: Any?): Boolean = function.invoke(item) as Boolean

        @JvmStatic
        fun invokeFrontPredicate(function: EditorMainMenuFunction, item: Any?): Boolean = function.invoke(item) as Boolean
    }
}
