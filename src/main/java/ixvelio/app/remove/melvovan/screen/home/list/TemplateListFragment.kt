/*
 * Shows template categories in a horizontal list and all their templates, flattened in category
 * order, in a two-column staggered grid, then returns the tapped template to the calling activity.
 * onCreate puts any categories passed in the arguments into the view model before asking it to
 * load templates, and onCreateView binds the views by id. onCategoriesLoaded fills both Epoxy
 * controllers and, at most once per fragment, selects and scrolls to a starting category. A
 * category tap goes through scrollToCategory, which moves the grid to that category's templates. A
 * template tap goes to the view model, and onTemplateSelected sets the activity result and
 * finishes the activity.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
//(graphic) import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicScrollListener
import args.argument
import app.parcel.BaseFragment
import app.parcel.BaseViewModel
import app.databinding.FragmentTemplateListBinding
import clicks.click
import factory.AppViewModelFactory
import insets.applyInsetWithAlphaTheme
import scope.launchInLifecycle
import util.dpToPx
import app.remove.ui2.RemoveViewModel

open class TemplateListFragment : BaseFragment() {

    private lateinit var binding: FragmentTemplateListBinding

    /**
     * Scoped to this fragment through ownerProducer, so the list state belongs to this screen
     * rather than to the host activity.
     */
    private val viewModel: TemplateListViewModel by viewModel(
        ownerProducer = { this }
    )
    private val viewModelFactory = AppViewModelFactory

    val categoryController: TemplateCategoryController by lazy {
        TemplateCategoryController()
    }

    val templateController: TemplateController by lazy {
        TemplateController()
    }

    private var loadJob: Job? = null
    /**
     * Set when the starting category is selected in onCategoriesLoaded and cleared at the start of
     * every scrollToCategory call.
     */
    private var scrollPending: Boolean = false
    /**
     * Read from the fragment arguments; onCategoriesLoaded uses it once as the starting category
     * and then sets it to null.
     */
    private var selectedCategoryId: String? by argument("selectedCategory")
    /**
     * Categories handed in through the arguments; when present, onCreate copies them into the view
     * model's categoriesState before templates are loaded.
     */
    private var categories: List<MelvoVanHomeTemplateCategory>? by argument("categories")
    /**
     * Makes the starting-category selection run at most once per fragment instance, even when
     * later category lists arrive.
     */
    private var initialCategoryRequested: Boolean = false

    override fun getViewModel(): RemoveViewModel {
        return viewModel
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun setupRecyclerViews() {
        super.setupRecyclerViews()
        // A category tap passes the category and an Int to scrollToCategory, which compares that
        // Int with the selected category's index to choose between animating and jumping.
        categoryController.setCallback { template, category ->
            scrollToCategory(template, category)
        }
        val rcvCategory = binding.rcvCategory
        rcvCategory.setItemSpacingDp(8)
        rcvCategory.setController(categoryController)

        // Two vertical columns; GAP_HANDLING_NONE leaves items where they are instead of moving
        // them to close gaps between uneven cells.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.rcvList.layoutManager = layoutManager

        binding.rcvList.setItemSpacingDp(12)

        // Uneven padding: 16dp left, 4dp right and 16dp bottom, while the layout's own top padding
        // is kept.
        binding.rcvList.setPadding(
            16f.dpToPx(),
            binding.rcvList.paddingTop,
            4f.dpToPx(),
            16f.dpToPx()
        )

        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_12dp)!!)
        }
        binding.rcvList.addItemDecoration(divider)

        // A template tap only informs the view model; this callback does not close the screen
        // itself.
        templateController.setCallback { item ->
            viewModel.selectTemplate(item)
        }
        binding.rcvList.setController(templateController)
        // The argument 1 is passed as it is to GraphicScrollListener.
        //(graphic) binding.rcvList.addOnScrollListener(GraphicScrollListener(this, 1))
        templateController.setLoadMoreCallback {
            viewModel.loadMore()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.applyInsetWithAlphaTheme()
        binding.backButton.click {
            closeScreen()
        }
        // Shows the progress indicator for as long as the view model's isLoading flow emits true.
        launchInLifecycle {
            viewModel.isLoading.collect { loading ->
                binding.loading.isVisible = loading
            }
        }
        viewModelFactory.createLaunchHandler().start()
    }

    override fun onTemplateSelected(template: Template, paid: Boolean, reset: Boolean) {
        // The template goes back to the caller with RESULT_OK under the extra key
        // selectedTemplate; the result has to be set before closeScreen finishes the activity.
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtras(
                    bundleOf(
                        "selectedTemplate" to template
                    )
                )
            }
        )
        closeScreen()
    }

    override fun getViewModelState(): BaseViewModel {
        return viewModel
    }

    override fun onCategoriesLoaded(categories: List<MelvoVanHomeTemplateCategory>) {
        categoryController.setItems(categories)
        // Flattens the templates of every category into one list in category order, tagging each
        // with its category id and section title; a category whose items are null adds nothing.
        templateController.setItems(
            categories.flatMap { category ->
                category.items.orEmpty().map { item ->
                    TemplateItem(
                        category = category.id,
                        categoryTitle = category.section.orEmpty(),
                        template = item
                    )
                }
            }
        )
        // Runs only when there are categories, none is selected yet, and no starting selection has
        // been made before.
        if (categories.isNotEmpty() && categoryController.selectedItem == null && !initialCategoryRequested) {
            // Prefers the category id from the arguments, then the first category's id; if both
            // are null it returns before setting the flag, so a later list can try again.
            val targetCategoryId = selectedCategoryId ?: categories.firstOrNull()?.id ?: return
            selectedCategoryId = null
            initialCategoryRequested = true
            lifecycleScope.launch {
                // If the id is not in this list, the coroutine ends with nothing selected, and
                // because the flag is already set, no later list retries.
                val index = categories.indexOfFirst { it.id == targetCategoryId }
                if (index < 0) {
                    return@launch
                }
                scrollPending = true
                categoryController.selectedItem = categories[index]
                binding.rcvCategory.scrollToPosition(index)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Argument categories go into the view model state before loadTemplates is called.
        categories?.let { list ->
            viewModel.categoriesState.update { list }
        }
        viewModel.loadTemplates()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_template_list, container, false
        )
        // Each required view is looked up by id, and a missing one throws with its resource name,
        // so a layout that no longer matches fails as soon as it is inflated.
        val backButton = view.findViewById<ImageButton>(R.id.ibBack)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ibBack))
        val loading = view.findViewById<CircularProgressIndicator>(R.id.loading)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loading))
        val rcvCategory = view.findViewById<EpoxyRecyclerView>(R.id.rcv_category)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rcv_category))
        val rcvList = view.findViewById<EpoxyRecyclerView>(R.id.rcvList)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rcvList))
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The inflated root must be a ConstraintLayout, or this cast throws.
        val rootView = view as ConstraintLayout
        binding = FragmentTemplateListBinding(
            rootView = rootView,
            backButton = backButton,
            loading = loading,
            rcvCategory = rcvCategory,
            rcvList = rcvList,
            toolbar = toolbar
        )
        return rootView
    }

    fun scrollToCategory(
        template: MelvoVanHomeTemplateCategory,
        category: Int,
    ) {
        scrollPending = false
        // selectedCategory is the index of the currently selected category in the controller, or 0
        // when nothing is selected or the selected category is not in the list.
        val prevCategory = categoryController.selectedItem
        val selectedCategory = prevCategory?.let { previous ->
            categoryController.items.indexOf(previous).coerceAtLeast(0)
        } ?: 0

        val spanCount = (binding.rcvList.layoutManager as StaggeredGridLayoutManager).spanCount
        val templates = templateController.items
        // Finds the range of grid positions that hold the tapped category's templates; a category
        // with no templates leaves the grid where it is.
        val lastItem = templates.indexOfLast {
            it.category == template.id
        }
        if (lastItem < 0) {
            return
        }
        val firstItem = templates.indexOfFirst {
            it.category == template.id
        }
        if (firstItem < 0) {
            return
        }
        // Aims at the middle of that range, moved back by one row: with templates at positions 10
        // to 19 and two columns, (10+19)/2 = 14 and 14 - 2 = 12.
        val gridCol = (firstItem + lastItem) / 2
        // A target before the start of the list, such as the first category, is held at
        // position 0.
        val indexScroll = (gridCol - spanCount).coerceAtLeast(0)
        // Nearby categories (an index difference of 0 or 1) scroll smoothly, while farther moves
        // jump at once; for example, going from index 0 to index 3 jumps.
        if (abs(category - selectedCategory) <= 1) {
            binding.rcvList.smoothScrollToPosition(indexScroll)
        } else {
            binding.rcvList.scrollToPosition(indexScroll)
        }
    }

    companion object
}
