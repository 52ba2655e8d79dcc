/*
 * Fragment that shows either a list of stock collections or a list of photo results below a search
 * box. Its own StockViewModel and an activity-scoped EditorViewModel expose flows that
 * observeState routes to StockFragmentCallback instances, whose integer kind picks the handler;
 * the same class also serves as the search view callbacks. initBackHandler wires the binding,
 * controllers and search box, so onCreateView must have set binding first. showDefaultState and
 * showSearchState flip visibility and push back-button and title values into the shared
 * EditorViewModel.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.insertlayer.sheet.EditorViewModel
import extensions.launchWhenCreated
import com.airbnb.epoxy.EpoxyRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import screens.BaseFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.SearchView

class StockFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root gets no layout params from container; children
        // are then resolved in order, with missingId naming the first one not found.
        val view = inflater.inflate(R.layout.editor_sub_menu_stock_fragment, null, false)
        var missingId = R.id.rcv_collection
        val rcvCollection = ViewBindings.findChildViewById<View>(view, R.id.rcv_collection) as EpoxyRecyclerView?
        if (rcvCollection != null) {
            missingId = R.id.rcv_photo
            val rcvPhoto = ViewBindings.findChildViewById<View>(view, R.id.rcv_photo) as EpoxyRecyclerView?
            if (rcvPhoto != null) {
                missingId = R.id.search_view
                val searchView = ViewBindings.findChildViewById<View>(view, R.id.search_view) as SearchView?
                if (searchView != null) {
                    // The layout root is cast to LinearLayout; any other root type throws
                    // ClassCastException.
                    val layout = view as LinearLayout
                    binding = EditorSubMenuStockFragmentBinding(layout, rcvCollection, rcvPhoto, searchView)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun observeState() {
        super.observeState()

        // Kinds 2 and 3 feed collection and photo lists to the controllers; kinds 4 and 5 react to
        // search reset and tab changes from the shared model.
        with(getViewModel()) {
            launchWhenCreated(collections, viewLifecycleOwner, StockFragmentCallback(this@StockFragment, 2))
            launchWhenCreated(photos, viewLifecycleOwner, StockFragmentCallback(this@StockFragment, 3))
        }

        with(getPhotoViewModel()) {
            launchWhenCreated(resetSearchViewWithAnimation, viewLifecycleOwner, StockFragmentCallback(this@StockFragment, 4))
            launchWhenCreated(tabState, viewLifecycleOwner, StockFragmentCallback(this@StockFragment, 5))
        }
    }

    /**
     * Provider kind 0 scopes this model to the activity, so it is shared with other screens that
     * request it from the activity; collectionViewModel uses kind 1 and lives with this fragment.
     */
    private val sheetViewModel: EditorViewModel by viewModel(
        ownerProducer = StockFragmentProvider(this, 0)
    )

    val collectionViewModel: StockViewModel by viewModel(
        ownerProducer = StockFragmentProvider(this, 1)
    )

    override fun getViewModel() = collectionViewModel

    fun getPhotoViewModel() = sheetViewModel

    lateinit var binding: EditorSubMenuStockFragmentBinding

    /**
     * Created on first access, which happens in initBackHandler when they are attached to the
     * recycler views.
     */
    val collectionController by lazy(StockControllerFactory(this, 0))
    val photoController by lazy(StockControllerFactory(this, 1))

    override fun initBackHandler() {
        registerBackHandler()
        with(binding) {
            rcvCollection.setItemSpacingDp(8)
            rcvCollection.setController(collectionController)
            rcvPhoto.setController(photoController)
            searchView.textChangeListener = StockFragmentCallback(this@StockFragment, 0) // onTextChange
            searchView.performSearch = StockFragmentCallback(this@StockFragment, 1) // performSearch
            showDefaultState()
        }
    }

    fun showDefaultState() {
        binding.rcvCollection.isVisible = true
        binding.rcvPhoto.isVisible = false
        binding.searchView.isVisible = true

        getPhotoViewModel().showBackButton.tryEmit(false)
        getPhotoViewModel().stockTitle.value = ""
    }

    fun showSearchState() {
        binding.rcvCollection.isVisible = false
        binding.rcvPhoto.isVisible = true
        // The search box is shown only when it holds text, and the back button only when it is
        // blank; for example, opening a collection with an empty box hides the box and shows the
        // back button.
        binding.searchView.isVisible = !binding.searchView.text.isBlank()

        getPhotoViewModel().showBackButton.tryEmit(binding.searchView.text.isBlank())
    }
}
