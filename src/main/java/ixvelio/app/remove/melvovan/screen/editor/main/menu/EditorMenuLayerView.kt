/*
 * Hosts the list of layers, backed by an Epoxy controller that init binds to rcvLayer. addLayerAt
 * inserts a layer and then scrolls the list in two steps. Drag and swipe support are attached only
 * when their setters are called. Dragging keeps the controller's order in step with the rows and
 * reports once, on release. Swiping reports only the row position to the caller.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import editormenu.EditorMenuItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import clicks.setOnSingleClickListener
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuItemImageViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuItemTextViewModel
import scopes.viewScope

class EditorMenuLayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    val binding: ViewEditorMenuLayerBinding
    val layerItemController by lazy {
        EditorMainMenuEpoxyController()
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.editor_menu_layer, this)
        binding = ViewEditorMenuLayerBinding.bind(view)
        binding.rcvLayer.setController(layerItemController)
    }

    fun addLayerAt(layer: EditorMenuItem, index: Int?) {
        // A null index means insert at the top. Any index outside 0..size, which is inclusive so
        // that size appends, also falls back to 0: with 3 layers, 3 appends and 5 inserts at 0.
        val targetIndex = index ?: 0
        val safeIndex = if (targetIndex in 0..layerItemController.items.size) {
            targetIndex
        } else {
            0
        }
        layerItemController.addLayer(layer, safeIndex)

        // First a smooth scroll to the new row; then, after 800 ms, the list is re-aligned so that
        // row scrollIndex sits at the top edge.
        viewScope.launch {
            binding.rcvLayer.smoothScrollToPosition(safeIndex)
            delay(800L)
            // With a layout manager other than LinearLayoutManager, the second scroll is skipped.
            val layoutManager = binding.rcvLayer.layoutManager as? LinearLayoutManager ?: return@launch
            val lastIndex = if (layerItemController.items.isEmpty()) {
                0
            } else {
                layerItemController.items.lastIndex
            }
            // Aims six rows past the new one, capped at the last row. With 10 layers and safeIndex
            // 2, lastIndex 9 gives 8; with safeIndex 5 the gap of 4 is under 6, so it gives 9.
            val scrollIndex = if (lastIndex - safeIndex < 6) {
                lastIndex
            } else {
                safeIndex + 6
            }
            layoutManager.scrollToPositionWithOffset(scrollIndex, 0)
        }
    }

    fun setDoneClickListener(listener: OnClickListener) {
        binding.btnDone.setOnSingleClickListener {
            listener.onClick(binding.btnDone)
        }
    }

    fun setDraggingListener(callback: () -> Unit) {
        val recyclerView = binding.rcvLayer
        val controller = layerItemController

        // Only image and text rows can be dragged.
        EpoxyTouchHelper.initDragging(controller)
            .withRecyclerView(recyclerView)
            .forVerticalList()
            .withTargets(
                EditorMainMenuItemImageViewModel::class.java,
                EditorMainMenuItemTextViewModel::class.java
            )
            .andCallbacks(object : EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>() {
                // Passes on the moved row's layer item, taken from whichever of the two row types
                // it is; any other model gives null.
                override fun onModelMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    modelBeingMoved: EpoxyModel<*>,
                    itemView: View
                ) {
                    // The helper has already moved the row; the controller's layers follow it on
                    // every step of the drag, while the callback fires once, on release.
                    controller.onModelMoved(fromPosition, toPosition, (modelBeingMoved as? EditorMainMenuItemImageViewModel)?.item ?: (modelBeingMoved as? EditorMainMenuItemTextViewModel)?.item)
                }

                override fun onDragReleased(model: EpoxyModel<*>, itemView: View) {
                    callback()
                }
            })
    }

    fun setSwipeLeftListener(callback: (Int) -> Unit) {
        val recyclerView = binding.rcvLayer

        // Both swipe directions report the same way: the callback gets only the adapter position,
        // not the direction or the model.
        EpoxyTouchHelper.initSwiping(recyclerView)
            .leftAndRight()
            .withTargets(
                EditorMainMenuItemImageViewModel::class.java,
                EditorMainMenuItemTextViewModel::class.java
            )
            .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>() {
                override fun onSwipeCompleted(
                    model: EpoxyModel<*>,
                    itemView: View,
                    position: Int,
                    direction: Int
                ) {
                    callback(position)
                }
            })
    }
}
