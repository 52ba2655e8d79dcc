package kx

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import flowutils.launchWhenCreated
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import kotlinx.coroutines.flow.Flow

/** The state of a [BaseListFragment]: its categories' selection and the selected one's items. */
interface BaseListViewModel<C, I> {
    val selectedCategory: Flow<C?>
    val items: Flow<List<I>>
    fun selectCategory(category: C)
}

/**
 * A page of the background sheet with a category strip over a four-column grid (the generic form
 * of the graphic page's insertlayer.graphic.BaseListFragment): a tapped category shows its items,
 * a tapped item goes to [onItemClick]. Subclasses add their own observers in [onViewCreated].
 */
abstract class BaseListFragment<C, I> : Fragment() {
    abstract val viewModel: BaseListViewModel<C, I>

    abstract fun getCategoryRecyclerView(): EpoxyRecyclerView

    abstract fun createCategoryController(): BaseListEpoxyController<C>

    abstract fun getCollectionRecyclerView(): EpoxyRecyclerView

    abstract fun createCollectionController(): BaseListEpoxyController<I>

    abstract fun onItemClick(item: I)

    open fun onViewCreated() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categoryController = createCategoryController()
        val collectionController = createCollectionController().apply { spanCount = 4 }
        categoryController.callback = { category, _ -> viewModel.selectCategory(category) }
        collectionController.callback = { item, _ -> onItemClick(item) }
        getCategoryRecyclerView().setItemSpacingDp(8)
        getCategoryRecyclerView().setController(categoryController)
        getCollectionRecyclerView().layoutManager = GridLayoutManager(requireContext(), collectionController.spanCount).apply {
            spanSizeLookup = collectionController.spanSizeLookup
        }
        getCollectionRecyclerView().setController(collectionController)
        viewModel.selectedCategory.launchWhenCreated(viewLifecycleOwner) { categoryController.selectedItem = it }
        viewModel.items.launchWhenCreated(viewLifecycleOwner) { collectionController.items = it }
        onViewCreated()
    }
}
