/*
 * Shows the templates of one category, passed in as an argument, in a two-column list. onCreate
 * starts loadCategories in the view model's scope. observeViewModel sends each categories value to
 * setCategories, which fills the item controller. The back button sends a tracking event and calls
 * finishWithSelection, which can return the loaded category as the activity result. handleResult
 * forwards a returned uri to the host activity and closes it.
 */
package app.templatecategory

import app.billing2.AnalyticsTracker
import analytics.createLaunchHandler
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import arguments.applyRemovedImage
import arguments.argument
import booleans.isTrue
import app.listener.DispatchLambda
import clicks.setOnSingleClick
import dimens.dpToPx
import app.remove.ui2.RemoveViewModel
import flowutils.collectWithLifecycle
import insets.applyScrollable
import insets.syncWindow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import providers.ControllerProvider
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.FragmentTemplateCategoryBinding
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.parcel.BaseFragment
import templatelist.BaseTemplateViewModel
import templates.isTall

class TemplateCategoryFragment : BaseFragment() {

    companion object {}

    private lateinit var binding: FragmentTemplateCategoryBinding

    private val viewModel: TemplateCategoryViewModel by viewModel()

    val tracker: AnalyticsTracker = AnalyticsTracker.DEFAULT

    /**
     * Both arguments are nullable: without a category nothing is loaded and the title is empty,
     * and without an image the categories are shown unchanged.
     */
    private val rmbg: RemovedImageData? by argument("KEY_IMAGE")
    private val selectedCategory: MelvoVanHomeTemplateCategory? by argument("KEY_CATEGORY")

    /**
     * The controller is created on first use and is cast to TemplateCategoryItemController in each
     * place it is used.
     */
    private val controller by lazy(ControllerProvider(this, 18))

    override val baseViewModel: RemoveViewModel
        get() = viewModel

    override val templateViewModel: BaseTemplateViewModel
        get() = viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        val categories = viewModel.categories
        // Kind 0 makes the handler call setCategories with each list emitted while the view
        // lifecycle is active.
        viewModel.categories.collectWithLifecycle(viewLifecycleOwner, CategoryActionHandler(this, 0))
    }

    override fun finishWithSelection() {
        // Hand the loaded category back when it holds more templates than the one passed in
        val loadedCategory = viewModel.categories.value.firstOrNull()
        if (loadedCategory != null) {
            val originalCategory = selectedCategory
            if (originalCategory != null) {
                // For example, a loaded category with 30 items against a passed-in one with 10
                // sets RESULT_OK. Equal counts, or a null items list on both sides (each counted
                // as 0), set no result.
                if (loadedCategory.items.orEmpty().size > originalCategory.items.orEmpty().size) {
                    requireActivity().setResult(
                        Activity.RESULT_OK,
                        Intent().putExtras(bundleOf("data" to loadedCategory))
                    )
                }
            }
        }
        // Runs on every path, so the activity closes even when no result was set.
        requireActivity().finish()
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val category = selectedCategory
        // A null category counts as not tall, so it gets the plain grid.
        if (isTrue(category?.isTall())) {
            // Two spans with orientation 1 (vertical), so items of different heights stack in
            // columns.
            val manager = StaggeredGridLayoutManager(2, 1)
            binding.rcvList.layoutManager = manager
            binding.rcvList.setItemSpacingDp(12)
            binding.rcvList.setPadding(
                dpToPx(16f),
                binding.rcvList.paddingTop,
                dpToPx(4f),
                dpToPx(16f)
            )
            // Orientation 0 is horizontal, so the divider drawable is drawn between neighbouring
            // columns.
            val decoration = DividerItemDecoration(requireContext(), 0)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_12dp)
            // Throws if the drawable resource cannot be loaded.
            decoration.setDrawable(drawable!!)
            binding.rcvList.addItemDecoration(decoration)
        } else {
            val manager = GridLayoutManager(requireContext(), 2)
            binding.rcvList.layoutManager = manager
            binding.rcvList.setItemSpacingDp(12)
            binding.rcvList.setPadding(
                dpToPx(16f),
                binding.rcvList.paddingTop,
                dpToPx(16f),
                dpToPx(16f)
            )
        }
        (controller as TemplateCategoryItemController).setCallback(DispatchLambda(this, 9))
        binding.rcvList.setController(controller as TemplateCategoryItemController)
    }

    override fun handleResult(intent: Intent?) {
        if (intent != null) {
            // Nothing happens unless the intent carries a "uri" extra.
            val uri = intent.getParcelableExtra<Uri>("uri")
            if (uri != null) {
                val host = activity
                if (host != null) {
                    val result = Intent()
                    result.putExtra("uri", uri)
                    result.putExtra("service", "remove_background")
                    // The result tags the uri with the "remove_background" service so that the
                    // caller can tell where it came from.
                    host.setResult(Activity.RESULT_OK, result)
                }
                // Runs even when no activity was attached to set a result.
                activity?.finish()
            }
        }
    }

    override fun setCategories(categories: List<MelvoVanHomeTemplateCategory>) {
        val image = rmbg
        val list = if (image != null) applyRemovedImage(image, categories) else categories
        // Only the first category's items are shown. An empty list, or a null items list, clears
        // the controller.
        val category = list.firstOrNull()
        (controller as TemplateCategoryItemController).setItems(category?.items.orEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val category = selectedCategory
        if (category != null) {
            val model = viewModel
            // The load runs in the view model's scope, not the fragment's. Each call to onCreate
            // starts a new load.
            model.viewModelScope.launch {
                loadCategories(model, category)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTemplateCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter and dropping the recycled pool lets the list release its view
        // holders before the view is destroyed. The binding is replaced in the next onCreateView.
        binding.rcvList.apply {
            adapter = null
            recycledViewPool.clear()
            setRecycledViewPool(null)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.syncWindow()
        binding.rcvList.applyScrollable(0f)
        binding.ibBack.setOnSingleClick(CategoryActionHandler(this, 1))
        binding.tvTitle.text = selectedCategory?.titleName.orEmpty()
        // The launch event is sent each time the view is created.
        tracker.createLaunchHandler().send()
    }
}
