package ixvelio.app.remove.screen.picker.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import app.painting.AssetPickerActivityCallbacks
import app.painting.PickerContent
import progress.ProgressController
import app.painting.AssetPickerViewModel
import app.remove.ui2.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import media2.MediaAsset
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ixvelio.app.remove.screen.picker.Granted
import ixvelio.app.remove.screen.picker.MediaPermissionHandler
import ixvelio.app.remove.screen.picker.PartiallyGranted
import ixvelio.app.remove.screen.picker.PickupStateHandler
import app.painting.AssetPickerActivityFactories
import app.painting.UploadInputImageAction
import android.provider.MediaStore
import app.coroutines.AppBridge
import logging.LoggerProvider
import java.io.IOException
import ixvelio.app.remove.screen.picker.data.SelectionType
import utils.isBackClickFromPicker
import utils.repeatOnStarted

class AssetPickerActivity : BaseActivity() {
    companion object {
        const val REQUEST_CODE = 0
    }

    override val viewModel by viewModel<AssetPickerViewModel> { parametersOf(intent) }
    val globalMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UploadInputImageAction(this, 0))
    /** The editor opened on a template with the cut-out; its result needs no handling here. */
    val editorLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    private val composeViewLoadingDialog by lazy { ComposeViewLoadingDialog(this) }
    private val permissionViewModel: AssetPickerMediaPermissionViewModel by inject()
    val permissionHandler by lazy { MediaPermissionHandler(this) }
    /** Opens the picked image's service screen from the delegate's pickup states. */
    val pickupStateHandler: Lazy<PickupStateHandler> = lazy { AssetPickerActivityFactories(1, this).invoke() as PickupStateHandler }
    /** Performs the picker actions the view model queues (app/painting/SelectionCollectCoroutine). */
    val actionHandler = event.PickerActionHandler()
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UploadInputImageAction(this, 1))

    @JvmName("pickerViewModel")
    fun getViewModel(): AssetPickerViewModel = viewModel

    /** The view model's busy flag as Compose state, so the content that provides [mobileAds] follows it. */
    private val busy = mutableStateOf(false)

    /** The picker's busy state, which the first commit's PickerContent provides beside the media access. */
    val mobileAds: ProgressController get() = ProgressController(busy.value)

    /** The update-permission prompt asks for media access again; albums reload once it is given. */
    fun updateMediaPermission() {
        permissionHandler.request(AssetPickerActivityCallbacks(4, this), true)
    }

    /** The multiple pick's count button: hands the picked assets on to the service. */
    fun onCreateClick() {
        AssetPickerActivityCallbacks(2, this).invoke(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The first commit's content chain: the picker's locals, the text-button style, the picker screen.
        setContent { PickerContent(this, 2).invoke(currentComposer, 0) }
        lifecycleScope.launch { viewModel.loadingState.collect { busy.value = it } }
        // Collecting keeps the selection flow active only while the activity is started.
        repeatOnStarted(this) {
            viewModel.selectedAssetsState.collect { }
        }
        repeatOnStarted(this) {
            viewModel.getDelegateState().collect { pickupStateHandler.value.handlePickupState(it) }
        }
        // The dialog follows the flow for the whole activity lifetime, not just while started.
        lifecycleScope.launch {
            composeViewLoadingDialog.visibilityFlow.collect { visible ->
                if (visible) {
                    composeViewLoadingDialog.show()
                } else {
                    composeViewLoadingDialog.dismiss()
                }
            }
        }
        val bundle = Bundle()
        Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", bundle)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from settings or the camera rechecks access and
        // reloads albums.
        isBackClickFromPicker = false
        permissionHandler.refresh()
        // Without media access, ask for it first; otherwise load right away.
        if (permissionHandler.status.value != Granted
            && permissionHandler.status.value != PartiallyGranted
        ) {
            // Albums load only once access is obtained; partial access counts as enough to load
            // directly.
            permissionHandler.request({ viewModel.loadAlbums() }, true)
        } else {
            viewModel.loadAlbums()
        }
    }

    /**
     * Opens the camera on a temp file that the view model keeps, so the result callback
     * (UploadInputImageAction) finds the captured photo. The capture is launched without asking the
     * package manager first (the manifest declares no <queries>, so resolveActivity finds no
     * camera on Android 11+); without a camera app nothing opens.
     */
    fun startCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = try {
            viewModel.settings.createTempImageFile().also { viewModel.outputFile = it }
        } catch (e: IOException) {
            LoggerProvider.logger.error(e, "Unable to create camera temp file")
            null
        } ?: return
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppBridge.getFileUri(this, photoFile))
        try {
            cameraLauncher.launch(captureIntent)
        } catch (e: ActivityNotFoundException) {
            LoggerProvider.logger.error(e, "No camera app")
        }
    }

    override fun onBackPressed() {
        val bundle = Bundle()
        Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", bundle)
        super.onBackPressed()
    }

    /**
     * When the caller asked for a result, the picked uri is returned and the activity closes
     * before any selection handling.
     */
    fun onAssetPicked(asset: MediaAsset) {
        val config = getViewModel().uiStateFlow.value.config
        if (config.returnResultAndFinish) {
            val resultIntent = android.content.Intent().apply {
                setData(asset.uri)
            }
            setResult(android.app.Activity.RESULT_OK, resultIntent)
            finish()
            return
        }

        // Single selection hands the asset to the editor flow at once, while Multiple only
        // accumulates it for a later confirm.
        when (config.selectionType) {
            SelectionType.Single -> {
                isSampleImage = asset.isSample
                // Clears any loading indicator before the selection is handed to the view model.
                viewModel.loadingState.update { false }
                adManager().showInterstitialAd(this) {
                }
                viewModel.onAssetSelected(
                    asset.uri,
                    config.service
                )
            }

            is SelectionType.Multiple -> {
                viewModel.addAsset(asset)
            }
        }
    }
}
