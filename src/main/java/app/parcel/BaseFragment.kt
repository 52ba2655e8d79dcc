package app.parcel

import android.os.Bundle
import android.view.View
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.data.template.Template
import scope.launchInLifecycle

/**
 * A template list screen: once its view exists the lists are set up, then the view model's
 * categories go to onCategoriesLoaded and each picked template to onTemplateSelected.
 */
abstract class BaseFragment : screens.BaseFragment() {

    abstract fun getViewModelState(): BaseViewModel

    abstract fun closeScreen()

    open fun setupRecyclerViews() = Unit

    open fun onCategoriesLoaded(categories: List<MelvoVanHomeTemplateCategory>) = Unit

    /** [paid]: the template is a Pro one. [reset]: the pick replaces what the caller shows. */
    open fun onTemplateSelected(template: Template, paid: Boolean, reset: Boolean) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
        val state = getViewModelState()
        launchInLifecycle {
            state.categoriesState.collect { onCategoriesLoaded(it) }
        }
        launchInLifecycle {
            state.selectedTemplate.collect { onTemplateSelected(it, it.requiredPro == true, true) }
        }
    }
}
