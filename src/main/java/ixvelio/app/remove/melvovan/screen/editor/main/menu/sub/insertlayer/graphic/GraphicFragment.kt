package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insertlayer.sheet.EditorViewModel
import com.airbnb.epoxy.EpoxyRecyclerView
import flowutils.launchWhenCreated
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The insert-layer sheet's graphic page: the backend's graphic categories over a four-column grid
 * of their graphics. A tapped graphic is the sheet's pick (the editor adds it as a graphic layer,
 * or cuts the selected image to its shape; a Pro graphic needs premium there).
 */
class GraphicFragment : BaseListFragment() {

    /** Scoped to the activity, shared with the sheet and its other pages. */
    private val sheetViewModel: EditorViewModel by viewModel(ownerProducer = GraphicOwnerProducer(this, 0))

    val graphicViewModel: GraphicViewModel by viewModel(ownerProducer = GraphicOwnerProducer(this, 1))

    override fun getViewModel(): GraphicViewModel = graphicViewModel

    private val categoryController by lazy {
        val onCategory = GraphicCallback(this, 0)
        GraphicCategoryEpoxyController().apply { callback = { item, index -> onCategory(item, index) } }
    }
    private val shapeController by lazy {
        val onShape = GraphicCallback(this, 1)
        GraphicEpoxyController().apply {
            callback = { item, index -> onShape(item, index) }
            spanCount = 4
        }
    }

    private lateinit var rcvCategory: EpoxyRecyclerView
    private lateinit var rcvList: EpoxyRecyclerView

    override fun categoryController(): BaseListEpoxyController<ImageGraphicCategory> = categoryController

    override fun shapeController(): BaseListEpoxyController<ImageGraphicShape> = shapeController

    override fun recyclerView(): RecyclerView = rcvList

    override fun onShapeSelected(shape: ImageGraphicShape) {
        sheetViewModel.selectedGraphic.tryEmit(shape)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.editor_sub_menu_graphic_fragment, container, false)
        rcvCategory = view.requireViewById(R.id.rcv_category)
        rcvList = view.requireViewById(R.id.rcv_list)
        return view
    }

    override fun initBackHandler() {
        registerBackHandler()
        rcvCategory.setItemSpacingDp(8)
        rcvCategory.setController(categoryController)
        rcvList.layoutManager = GridLayoutManager(requireContext(), shapeController.spanCount).apply {
            spanSizeLookup = shapeController.spanSizeLookup
        }
        rcvList.setController(shapeController)
    }

    override fun observeState() {
        super.observeState()
        graphicViewModel.categories.launchWhenCreated(viewLifecycleOwner) { categories ->
            categoryController.items = categories
            // The first category starts selected.
            if (categoryController.selectedItem !in categories) categoryController.selectedItem = categories.firstOrNull()
        }
        graphicViewModel.shapes.launchWhenCreated(viewLifecycleOwner) { shapeController.items = it }
        graphicViewModel.loadGraphics()
    }
}

/** The owner of the page's view models: kind 0 the activity (the sheet's state), any other kind the page. */
internal class GraphicOwnerProducer(private val fragment: GraphicFragment, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = if (kind == 0) fragment.requireActivity() else fragment
}
