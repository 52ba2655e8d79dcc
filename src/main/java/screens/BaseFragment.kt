/*
 * A base fragment that ties a lazily created RemoveViewModel to the view lifecycle. onViewCreated
 * first registers the back callback and then starts observation. Events go to handleEvent while
 * the view is STARTED, and state goes to the host BaseActivity's processState. Subclasses adjust
 * this through the open hooks.
 */
package screens

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.remove.ui2.BaseActivity
import app.remove.ui2.RemoveViewModel
import flowutils.launchWhenCreated
import flowutils.launchWithState

abstract class BaseFragment : Fragment(), ScreenContract {
    /**
     * NONE mode takes no lock, so the first access must not race across threads; createViewModel
     * runs once, on the first getViewModel call.
     */
    private val lazyViewModel: RemoveViewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel(this) }

    final override fun setTitle(withTitle: String, showDialog: Boolean) {
        (activity as? BaseActivity)?.showLoadingDialogWithFlag(withTitle, showDialog)
    }

    open fun getViewModel(): RemoveViewModel = lazyViewModel

    /**
     * Both collections use viewLifecycleOwner, so this must run only after the view exists, as
     * onViewCreated ensures. State is not collected when the host is not a BaseActivity.
     */
    open fun observeState() {
        getViewModel().eventFlow.launchWithState(
            viewLifecycleOwner,
            Lifecycle.State.STARTED,
            this::handleEvent
        )
        (activity as? BaseActivity)?.let { baseActivity ->
            getViewModel().stateSource.launchWhenCreated(
                viewLifecycleOwner,
                baseActivity::processState
            )
        }
    }

    open fun onPrepare() = Unit

    /**
     * The callback is bound to the view lifecycle and is removed when the view is destroyed.
     */
    open fun registerBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback()
        )
    }

    open fun initBackHandler() = registerBackHandler()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBackHandler()
        observeState()
    }

}
