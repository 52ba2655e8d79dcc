/*
 * Screen that runs the view model's processing of the image Uri it was launched with, against a
 * PassportTemplate read from the intent. onCreate sets the content, wires four buttons to
 * RemoveBgActionHandler instances and starts processing. setupObservers sends the view model's
 * result, loading and navigation flows to further handlers. Loading is shown and hidden by
 * toggling this screen's own views. Connectivity errors restart processing without the base
 * handling them, and any handled error finishes the activity.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.error.ProcessRequest
import app.remove.ui2.BaseActivity
import app.remove.ui2.CollectFlowContinuation
import databinding.ActivityPassportMakerRemoveBgBinding
import app.error.ConnectionLostState
import app.error.ConnectivityErrorState
import app.error.ErrorState
import extensions.setupSystemBars
import flow.launchWhenCreated
import app.norvitra.removebg.ActivityDependencyProvider
import app.norvitra.removebg.RemoveBgActionHandler
import ixvelio.app.remove.norvitra.data.PassportTemplate
import tracking.EventTracker
import kotlinx.coroutines.launch
import views.setOnClick

class NorviTraRemoveBackgroundActivity : BaseActivity() {

    /**
     * NONE skips locking, so the binding must only be read from one thread; its first read is
     * setContentView in onCreate.
     */
    val binding: ActivityPassportMakerRemoveBgBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityPassportMakerRemoveBgBinding.inflate(layoutInflater) }
    /**
     * Built on first use by ActivityDependencyProvider; lazyHelper below uses the same provider
     * with index 0 and synchronized initialization.
     */
    override val viewModel: PassportMakerRemoveBgViewModel by lazy(LazyThreadSafetyMode.NONE, ActivityDependencyProvider(this, 1))
    val analytics = EventTracker
    val lazyHelper = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityDependencyProvider<app.ads2.AdsManager>(this, 0))

    override fun setupObservers() {
        // All handlers share one class and this activity; only the index differs, and 4 to 6
        // continue after the 0 to 3 given to the buttons in onCreate.
        viewModel.resultEvent.launchWhenCreated(this, RemoveBgActionHandler(this, 4))
        viewModel.loadingEvent.launchWhenCreated(this, RemoveBgActionHandler(this, 5))
        viewModel.navigationEvent.launchWhenCreated(this, RemoveBgActionHandler(this, 6))
    }

    /** The loading state shows this screen's own loading view (showLoadingDialogWithFlag), not the base's modal dialog. */
    override fun observeFlows() {
        // The collecting coroutine lives in lifecycleScope, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch { CollectFlowContinuation(this@NorviTraRemoveBackgroundActivity)(this) }
    }

    /**
     * Both arguments are ignored; the call only makes the animation and the loading layout
     * visible.
     */
    override fun showLoadingDialogWithFlag(withTitle: String, flag: Boolean) {
        binding.lottieScan.visibility = View.VISIBLE
        binding.layoutLoading.visibility = View.VISIBLE
    }

    fun startProcessing() {
        // intent.data is passed on even if null, but the "template" extra is asserted non-null, so
        // launching without it throws here during onCreate.
        viewModel.startProcessing(intent.data, intent.getParcelableExtra<PassportTemplate>("template")!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the button wiring, because setOnClick reads views from the binding that
        // this call inflates.
        setContentView(binding.root)
        setupSystemBars()
        binding.btnBack.setOnClick(RemoveBgActionHandler(this, 0))
        binding.btnNext.setOnClick(RemoveBgActionHandler(this, 1))
        binding.btnChangePhoto.setOnClick(RemoveBgActionHandler(this, 2))
        binding.btnRefine.setOnClick(RemoveBgActionHandler(this, 3))
        startProcessing()
        // The concatenation logs "PASSPORT_MAKER_REMOVE_BG_LAUNCH".
        analytics.logEvent("PASSPORT_MAKER_REMOVE_BG" + "_LAUNCH")
    }

    fun getBaseViewModel(): PassportMakerRemoveBgViewModel = viewModel

    /**
     * A lost or failed connection counts as a retry click: it is logged and processing restarts at
     * once, without a dialog from the base.
     */
    override fun onTerminalError(errorState: ErrorState) {
        if (errorState is ConnectionLostState ||
            errorState is ConnectivityErrorState
        ) {
            analytics.logEvent("PASSPORT_MAKER_REMOVE_BG" + "_CLICK_RETRY")
            startProcessing()
        } else {
            super.onTerminalError(errorState)
        }
    }

    /** The error popup's Retry: the photo is cut out again, as the screen's own Retry does. */
    override fun onErrorAction(action: ProcessRequest?) = startProcessing()

    /**
     * Any error that reaches this point closes the screen.
     */
    override fun onErrorHandled(errorState: ErrorState) {
        finish()
    }

    override fun dismissLoadingDialog() {
        binding.lottieScan.visibility = View.GONE
        // INVISIBLE keeps the loading layout's space in the layout, while GONE removes the
        // animation's space.
        binding.layoutLoading.visibility = View.INVISIBLE
    }
}
