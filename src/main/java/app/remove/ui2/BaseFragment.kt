/*
 * Dialog-fragment base that hands loading and error display to its host BaseActivity. It binds
 * view-model observers once the view exists. Outside a BaseActivity, these calls do nothing.
 */
package app.remove.ui2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import app.flow.observe
import app.flow.observeEvents
import app.loading.LoadingHost
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFragment : DialogFragment(), LoadingHost {
    open val viewModel: RemoveViewModel by viewModel()

    /**
     * A host that is not a BaseActivity turns this call into a no-op.
     */
    final override fun showLoading(withTitle: String, showCancel: Boolean) {
        (activity as? BaseActivity)?.showLoadingDialogWithFlag(withTitle, showCancel)
    }

    open fun bindObservers() {
        // Observation runs only while the view lifecycle is at least STARTED.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        ) { isLoading ->
            if (isLoading) showLoading("", false) else (activity as? BaseActivity)?.dismissLoadingDialog()
        }

        (activity as? BaseActivity)?.let { activity ->
            viewModel.errorState.observeEvents(viewLifecycleOwner) { error ->
                activity.handleErrorState(error)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here because viewLifecycleOwner exists only after the view is created.
        bindObservers()
    }
}
