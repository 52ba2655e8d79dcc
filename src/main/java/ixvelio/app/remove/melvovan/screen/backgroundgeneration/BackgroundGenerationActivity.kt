/*
 * Hosts the background-generation screen. onCreate hands the RemovedImageData extra to the view
 * model, and the observers feed categories and premium state to ActivityActionHandler instances.
 * The controller's template taps go through the same handler with action 4. The paywall opens
 * through resultLauncher, whose ActivityResultListener refreshes the view model after a purchase.
 * Error handling either closes the screen or reselects templates still lacking a valid image path.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.databinding.ActivityBackgroundGenerationBinding
import app.error.ErrorState
import flowext.collectAtState
import flowext.collectOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import app.premium.EnhanceIntents as PremiumIntents
import s2.spy.olbXJz
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.coroutines.AppBridge
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.isValidPath
import viewext.onClick

class BackgroundGenerationActivity : BaseActivity() {

    /**
     * Holds the running progress animation so that a new category emission can cancel it first.
     */
    var generationJob: Job? = null

    val binding: ActivityBackgroundGenerationBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBackgroundGenerationBinding.inflate(layoutInflater)
    }

    override val viewModel: BackgroundGenerationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<BackgroundGenerationViewModel>()
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this))

    val controller: BackgroundGenerationController by lazy {
        BackgroundGenerationController(ActivityActionHandler(this, 4))
    }

    override fun setupObservers() {
        viewModel.categories.collectOnLifecycle(this, ActivityActionHandler(this, 2))
        val premiumFlow = AppBridge.premiumFlow()
        premiumFlow.collectAtState(this, Lifecycle.State.CREATED, ActivityActionHandler(this, 3))
    }

    override fun setupViews() {
        binding.recyclerView.setController(controller)
        binding.recyclerView.setItemSpacingDp(12)
        binding.backButton.onClick(ActivityActionHandler(this, 0))
        binding.tvBottomBannerSub.onClick(ActivityActionHandler(this, 1))
    }

    fun openPaywall() {
        // Skips the launch when the activity is not at least STARTED, so a tap arriving while in
        // the background opens nothing.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val intent = PremiumIntents.createIntent(this, olbXJz.gLqIPjND)
            resultLauncher.launch(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The "data" extra is required; a missing one throws here.
        viewModel.initData(intent.getParcelableExtra<RemovedImageData>("data")!!)
    }

    override fun onDestroy() {
        // Clears the adapter and the recycled view pool so the destroyed RecyclerView holds no
        // item views.
        binding.recyclerView.setAdapter(null as RecyclerView.Adapter<*>?)
        binding.recyclerView.getRecycledViewPool().clear()
        binding.recyclerView.setRecycledViewPool(null)
        super.onDestroy()
    }

    override fun onErrorHandled(errorState: ErrorState) {
        if (errorState is UploadInputImageAction) {
            finish()
            return
        }

        // Retry only the templates whose background image path is not valid yet
        viewModel.getCurrentItems()?.filter {
            !it.background?.image?.path.isValidPath()
        }?.also {
            viewModel.selectItems(it)
        }
    }
}
