/*
 * Runs background removal on the image whose Uri arrives as the intent data and shows the outcome.
 * onCreate wires the back button and collects the view model's result and error flows, then starts
 * processing and logs a launch event. Errors reach onTerminalError. A missing-image error falls
 * back to the untouched original, connectivity errors retry the whole run, and anything else goes
 * to BaseActivity. Once an error is handled, the screen closes.
 */
package ixvelio.app.remove.melvovan.screen.removebg

import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHolder as AnalyticsTracker
import app.coroutines.AppBridge
import databinding.RemoveBackgroundBinding
import decoding.ActionCallback
import decoding.MissingImageState
import decoding.RemoveBackgroundViewModel
import app.error.ConnectionLostState
import app.error.ConnectivityErrorState
import app.error.ErrorState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observe.launchWhenCreated
import analytics.AnalyticsHolder
import app.remove.ui2.BaseActivity
import app.remove.ui2.RemoveViewModel
import util.ClickUtils

class DetectAndRemoveBackgroundActivity : BaseActivity() {
    val binding: RemoveBackgroundBinding by lazy(LazyThreadSafetyMode.NONE) {
        RemoveBackgroundBinding.inflate(layoutInflater)
    }
    private val removeBgViewModel: RemoveBackgroundViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[RemoveBackgroundViewModel::class.java]
    }
    private val analytics: AnalyticsTracker = AnalyticsTracker.get()

    /**
     * Runs processUri in the view model's own scope, not this activity's. With no data Uri there
     * is nothing to process, so the screen closes. Retries call this again and re-read the same
     * intent.
     */
    fun processImageUri() {
        val data = intent.data
        if (data != null) {
            val viewModel = removeBgViewModel
            viewModel.viewModelScope.launch { viewModel.processUri(data) }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AppBridge.init(this)
        ClickUtils.setOnSafeClickListener(
            binding.backButton,
            ActionCallback(this, 0)
        )
        // Both collectors are registered before processImageUri starts work at the end of
        // onCreate.
        launchWhenCreated(
            removeBgViewModel.resultFlow,
            this,
            ActionCallback(this, 1)
        )
        launchWhenCreated(
            removeBgViewModel.errorFlow,
            this,
            ActionCallback(this, 2)
        )
        processImageUri()
        analytics.analytics.logEvent("SNAP_BG_REMOVE_BACKGROUND_LAUNCH", Bundle())
    }

    override val viewModel: RemoveViewModel get() = removeBgViewModel

    override fun onTerminalError(errorState: ErrorState) {
        when {
            // Needs both the bitmap and its Uri. If either is null, nothing is published and the
            // error is not passed to super. For a 1080×1920 bitmap, both boxes become Rect(0, 0,
            // 1080, 1920) and the label is an empty string, not null.
            errorState is MissingImageState -> {
                val originalBitmap = removeBgViewModel.bitmap
                if (originalBitmap != null) {
                    val uri = removeBgViewModel.uri
                    if (uri != null) {
                        // Use the original image for every layer, spanning the whole bitmap
                        val bounds = Rect(0, 0, originalBitmap.width, originalBitmap.height)
                        removeBgViewModel.removedImageData.update {
                            RemovedImageData(uri, uri, uri, uri, uri, bounds, bounds, "", uri)
                        }
                    }
                }
            }
            errorState is ConnectionLostState ||
            errorState is ConnectivityErrorState -> {
                val logData = Bundle()
                AnalyticsHolder.get().analytics.logEvent("SNAP_BG_REMOVE_BACKGROUND_CLICK_RETRY", logData)
                processImageUri()
            }
            else -> {
                // Error types not matched above get BaseActivity's default handling.
                super.onTerminalError(errorState)
            }
        }
    }

    /**
     * Every handled error ends this screen.
     */
    override fun onErrorHandled(errorState: ErrorState) {
        finish()
    }
}
