package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import screens.BaseFragment

/**
 * A page of the insert-layer sheet with a category strip over a grid of graphics: a tapped
 * category scrolls the grid to its graphics (GraphicCallback kind 0), a tapped graphic goes to
 * [onShapeSelected] (any other kind).
 */
abstract class BaseListFragment : BaseFragment() {
    /** False while a category tap scrolls the grid; the grid's next idle state turns it back on. */
    var userScrolled = true

    abstract fun categoryController(): BaseListEpoxyController<ImageGraphicCategory>

    abstract fun shapeController(): BaseListEpoxyController<ImageGraphicShape>

    /** The grid of graphics, laid out by a GridLayoutManager. */
    abstract fun recyclerView(): RecyclerView

    abstract fun onShapeSelected(shape: ImageGraphicShape)
}
