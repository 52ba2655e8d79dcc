/*
 * Lists graphic categories and shapes in two Epoxy recycler views supplied to BaseListFragment,
 * and forwards a tapped shape to an activity-wide editor view model. onCreateView inflates the
 * binding that the recycler getters read, so those getters only work after it runs. onViewCreated
 * then keeps the category controller's items in step with the view model's uiState.
 */
package kx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyRecyclerView
import app.insertlayer.sheet.EditorViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import kx.BaseListFragment
import app.network.TabLayoutBinding
import flowutils.launchWhenCreated

class CollectionFragment : BaseListFragment<ImageGraphicCategory, ImageGraphicShape>() {
    override val viewModel: CollectionViewModel by viewModel()
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val editorViewModel: EditorViewModel by activityViewModel()
    /**
     * lazy keeps one controller per fragment, so each create call returns the same instance.
     */
    private val categoryController by lazy { CollectionCategoryEpoxyController() }
    private val collectionController by lazy { CollectionEpoxyController() }
    private lateinit var binding: TabLayoutBinding

    override fun onViewCreated() {
        super.onViewCreated()
        // Collection is bound to the view lifecycle owner, so it follows the view rather than the
        // fragment.
        viewModel.uiState.launchWhenCreated(viewLifecycleOwner) { categories ->
            categoryController.items = categories
        }
    }

    override fun getCategoryRecyclerView(): EpoxyRecyclerView {
        return binding.rcvCategory
    }

    override fun createCategoryController(): BaseListEpoxyController<ImageGraphicCategory> {
        return categoryController
    }

    override fun getCollectionRecyclerView(): EpoxyRecyclerView {
        return binding.rcvList
    }

    override fun createCollectionController(): BaseListEpoxyController<ImageGraphicShape> {
        return collectionController
    }

    override fun onItemClick(item: ImageGraphicShape) {
        // tryEmit does not suspend, so it can run straight from the click callback.
        editorViewModel.selectedGraphic.tryEmit(item)
        bundleOf(
            "url" to item.path,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabLayoutBinding.inflate(inflater)
        return binding.root
    }
}
