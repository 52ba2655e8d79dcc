/*
 * Click callback for the graphic list: capacity 0 handles a tapped category by scrolling the shape
 * grid to it, and any other value forwards a tapped shape to the owner.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.abs
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

class GraphicCallback(private val owner: BaseListFragment, private val capacity: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when(capacity){
            0 -> {
                val item = first as ImageGraphicCategory
                val index = second as Int
                // Clearing userScrolled stops GraphicScrollListener from changing the category
                // during this scroll; it is set again once scrolling goes idle.
                owner.userScrolled = false
                val selected = (owner.categoryController().selectedItem as ImageGraphicCategory?)
                val lastPos = if (selected != null) (owner.categoryController().items.indexOf(selected).takeIf { it >= 0 } ?: 0) else 0
                val layoutManager = owner.recyclerView().layoutManager as GridLayoutManager
                val spanCount = layoutManager.spanCount
                val categoryFirstIndex = owner.shapeController().items.indexOfLast { it.category == item.id }
                if (categoryFirstIndex < 0) return Unit

                // Target is the midpoint of the category's first and last shape minus one row of
                // spans, floored at 0; e.g. shapes 10 to 20 with spanCount 3 give 15 − 3 = 12.
                val realPos = (((owner.shapeController().items.indexOfFirst { it.category == item.id } + categoryFirstIndex)/2) - spanCount).coerceAtLeast(0)

                // A category next to the previous selection gets a smooth scroll, and farther
                // jumps are instant.
                if (abs(index - lastPos) <= 1) owner.recyclerView().smoothScrollToPosition(realPos)
                else owner.recyclerView().scrollToPosition(realPos)
                Unit
            }

            else -> {
                val shape = first as ImageGraphicShape
                second as Int
                owner.onShapeSelected(shape)
                Unit
            }

        }
    }
}
