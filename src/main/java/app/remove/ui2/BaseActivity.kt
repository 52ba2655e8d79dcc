/*
 * Base for the app's screens. On creation it starts error collection and loading-state collection,
 * shows a remote-config update prompt or else the rating prompt, and then runs the subclass hooks
 * setupViews, setupObservers and observeViewModel in that order. Most popups (loading, connection,
 * error, confirm, save-result) are added to activeDialogs, and dismissActiveDialogs dismisses and
 * clears them all; that is how a new popup replaces the ones before it. handleErrorState maps an
 * ErrorState onto these dialogs and routes their buttons back to overridable hooks such as
 * onErrorAction and handleMessageErrorAction. Several show methods do nothing unless the lifecycle
 * is at least STARTED.
 */
package app.remove.ui2

import ixvelio.app.remove.screen.home.HomeComposeActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.ads2.AdsManager
import app.alert.ErrorMessageDialog
import app.ext.getBooleanPreference
import app.ext.isRatingSuppressed
import app.ext.orFalse
import app.ext.recordImageSaved
import app.media.getPathFromUri
import media2.AssetType
import app.popup.ConfirmDialog
import app.popup.ConnectionDialogFragment
import app.popup.ConnectionType
import app.popup.LoadingDialog
import app.popup.MessageDialog
import app.popup.RatingDialogFragment
import app.popup.SaveFinishDialog
import app.remove.scan.RemoteConfigManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.base.ErrorDialogState
import app.error.ErrorState
import app.error.NoError
import app.error.ProcessRequest
import ixvelio.app.remove.screen.base.NetworkErrorState
import ixvelio.app.remove.screen.base.NetworkErrorType
import app.error.ServerTimeoutState
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity
import ixvelio.app.remove.customview.EditorBottomBar

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Resolved lazily through Koin. Subclasses may override it with their own view model, and the
     * base then uses the override for watermark refreshes.
     */
    open val viewModel: RemoveViewModel by viewModel()
    /**
     * Injected lazily by Koin on first access. adManager() returns this same instance.
     */
    val manager: AdsManager by inject()

    fun adManager(): AdsManager = manager

    /**
     * These hold the most recently shown dialog of each kind. A later show overwrites the field,
     * and a dismissed dialog is not cleared from it.
     */
    var loadingDialog: LoadingDialog? = null
    var saveResultDialog: SaveFinishDialog? = null
    var connectionDialog: ConnectionDialogFragment? = null
    var confirmDialog: ConfirmDialog? = null
    var isSampleImage = false
    /**
     * Dialogs that dismissActiveDialogs will close. It holds nullable entries because the typed
     * dialog fields are added as they are, and it is emptied only by dismissActiveDialogs.
     */
    val activeDialogs: ArrayList<DialogFragment?> = ArrayList()

    /**
     * This is registered in a property initializer, so registration happens during construction,
     * before the activity is STARTED, as the Activity Result API requires.
     */
    val videoPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A picked video opens in the video enhancer.
        if (result.resultCode == RESULT_OK) result.data?.data?.let { startActivity(Intent(this, VideoEnhancerEditorActivity::class.java).setData(it)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Errors are collected before the version prompt is built, so an error emitted during
        // creation still reaches handleErrorState; started at once, this collector (and a state's first
        // NoError) comes before a subclass's own error collectors.
        lifecycleScope.launch {
            RepeatOnStartedContinuation(this@BaseActivity).invoke(this)
        }
        // The loading dialog is bound before any later step in onCreate can flip the loading
        // state.
        observeFlows()

        // A missing intent or extra gives false.
        isSampleImage = orFalse(intent?.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false))

        val remoteConfig = RemoteConfigManager.getVersionConfig()
        if (remoteConfig != null) {
            // A force update takes precedence over a new-update notice. The update button's
            // listener only opens the link and never dismisses the dialog, and isCancelable is
            // false, so back and outside taps do not close it either.
            if (orFalse(RemoteConfigManager.getVersionConfig()?.isForceUpdate())) {
                val url = remoteConfig.url
                val title = remoteConfig.title ?: getString(R.string.popup_force_update_title)
                val message = remoteConfig.message ?: getString(R.string.popup_force_update_body)
                val dialog = MessageDialog()
                dialog.message = message
                dialog.title = title
                dialog.positiveButton = { button ->
                    button.text = getString(R.string.popup_force_update_btn_update)
                    button.setOnClickListener {
                        // With no URL in the config, the button does nothing.
                        url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    }
                }
                dialog.negativeButton = null
                dialog.isCancelable = false
                dialog.iconRes = null
                dialog.gravity = android.view.Gravity.START
                dialog.onDismissCallback = null
                dialog.show(supportFragmentManager, null)
            } else if (orFalse(RemoteConfigManager.getVersionConfig()?.isNewUpdate()) && this is HomeComposeActivity) {
                val url = remoteConfig.url
                val title = remoteConfig.title ?: getString(R.string.popup_update_available_title)
                // A message from remote config is used as is. Otherwise the string resource is
                // filled with the latest app version, or with an empty version if that is null,
                // and then parsed as HTML.
                val message: CharSequence = remoteConfig.message
                    ?: HtmlCompat.fromHtml(
                        getString(
                            R.string.popup_update_available_body,
                            RemoteConfigManager.getAppConfig().latestAppVersion ?: ""
                        ),
                        63
                    )
                val dialog = MessageDialog()
                dialog.message = message
                dialog.title = title
                dialog.positiveButton = { button ->
                    button.text = getString(R.string.popup_force_update_btn_update)
                    button.setOnClickListener {
                        url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    }
                }
                dialog.negativeButton = { button -> button.text = getString(R.string.common_cancel) }
                dialog.isCancelable = true
                dialog.iconRes = null
                dialog.gravity = android.view.Gravity.START
                // Closing the optional-update prompt is what triggers the rating check on home, so
                // the two prompts never show together.
                dialog.onDismissCallback = { showRatingDialogIfNeeded() }
                dialog.show(supportFragmentManager, null)
            } else {
                // Dispatchers.Main posts the coroutine, so the rating check runs after onCreate
                // returns rather than in the middle of it.
                lifecycle.coroutineScope.launch(Dispatchers.Main) { showRatingDialogIfNeeded() }
            }
        } else {
            lifecycle.coroutineScope.launch(Dispatchers.Main) { showRatingDialogIfNeeded() }
        }

        // Subclass hooks run in a fixed order. Views are set up first, then the editor check is
        // launched, then setupObservers, then observeViewModel.
        setupViews()
        lifecycleScope.launch {
            EditorCheckCoroutine(this@BaseActivity)()
        }
        setupObservers()
        observeViewModel()
        lifecycleScope.launch {
            // Every screen refreshes the watermark once on creation. onResume refreshes again only
            // for screens that have a watermark container.
            viewModel.refreshWatermark()
        }
    }

    /**
     * stateViewModel() is read when this collector starts, early in onCreate. An override must
     * therefore return a ready view model by then. true shows the loading dialog and false
     * dismisses it.
     */
    open fun observeFlows() {
        lifecycleScope.launch(Dispatchers.Main) {
            stateViewModel().loadingState.collect { isLoading ->
                if (isLoading) showLoadingDialog() else dismissLoadingDialog()
            }
        }
    }

    open fun setupObservers() {}

    /** Collects the screen view model's own flows; runs once after setupObservers. */
    open fun observeViewModel() {}

    /** The view model whose loading state the base shows as the loading dialog. */
    open fun stateViewModel(): RemoveViewModel = viewModel

    /** The screen's bottom bar; screens without one keep null. */
    open val bottomBar: EditorBottomBar?
        get() = null

    /** Saves the screen's result; screens that export override it. */
    open fun onExport() {}

    /** Leaves the screen for home, clearing the screens above it. */
    open fun onNavigateHome() {
        // The default sends the user home with CLEAR_TOP and finishes this screen.
        onSavedImagedGoHome()
    }

    /** An error of the screen: shown as its dialog unless the screen handles it. */
    open fun handleError(errorState: ErrorState) {
        handleErrorState(errorState)
    }

    open fun setupViews() {}

    open fun showRatingDialogIfNeeded() {
        // The prompt is skipped once the "submitted_rating" preference is true or when
        // isRatingSuppressed says so. It is reached from the update prompt's dismissal, from
        // onCreate, and from closing the save dialog.
        if (!getBooleanPreference(IxveLioApplication.appContext(), "submitted_rating", false) && !isRatingSuppressed()) {
            RatingDialogFragment().show(supportFragmentManager, "RatingDialogFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        // A screen whose getWatermarkContainer returns null gets no refresh on resume.
        getWatermarkContainer()?.let { viewModel.refreshWatermark() }
    }

    /** A progress state's text: the loading dialog shows it in place of the one shown before. */
    fun showLoadingMessage(message: String) {
        showLoadingDialog(message)
    }

    open fun dismissLoadingDialog() {
        // Only the last loading dialog is dismissed. It stays in activeDialogs until the next
        // dismissActiveDialogs.
        loadingDialog?.dismissAllowingStateLoss()
    }

    fun showInternetErrorDialog() {
        // Below STARTED the request is dropped and no dialog is shown, so it is not shown later
        // either.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            // The connection popup replaces every tracked dialog, loading included.
            dismissActiveDialogs()
            val dialog = ConnectionDialogFragment()
            dialog.type = ConnectionType.INTERNET
            connectionDialog = dialog
            dialog.show(supportFragmentManager, "")
            activeDialogs.add(connectionDialog)
        }
    }

    fun showApiErrorDialog() {
        // This is identical to showInternetErrorDialog except that the type is API.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            dismissActiveDialogs()
            val dialog = ConnectionDialogFragment()
            dialog.type = ConnectionType.API
            connectionDialog = dialog
            dialog.show(supportFragmentManager, "")
            activeDialogs.add(connectionDialog)
        }
    }

    fun showLoadingDialog(withTitle: String = "") {
        // When the screen is not started, the call does nothing.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            showLoadingDialogWithTitle(withTitle)
        }
    }

    fun showLoadingDialogWithTitle(withTitle: String) {
        // An empty title yields an empty list, so the default showLoadingDialog() passes no title.
        // "Saving" becomes ["Saving"].
        val titles = if (withTitle.isNotEmpty()) listOf(withTitle) else emptyList()
        showLoadingDialogWithTitles(titles)
    }

    fun showLoadingDialogWithTitles(titles: List<String>) {
        // This path has no lifecycle check of its own. Callers other than showLoadingDialog must
        // ensure the screen is started.
        dismissActiveDialogs()
        val dialog = LoadingDialog()
        val arguments = Bundle()
        arguments.putStringArrayList("dialog_title", ArrayList(titles))
        dialog.arguments = arguments
        loadingDialog = dialog
        dialog.show(supportFragmentManager, "LoadingDialogFragment")
        activeDialogs.add(loadingDialog)
    }

    /** A view model's load state: its loading dialog state shows the dialog, any other hides it. */
    open fun processState(state: Any) {
        // Any object other than the loading state hides the dialog, including null-like or
        // unrelated states.
        if (state is app.error.LoadingDialogState) showLoadingDialog() else dismissLoadingDialog()
    }

    open fun showLoadingDialogWithFlag(withTitle: String, showCancel: Boolean) {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            // Unlike showLoadingDialogWithTitle, an empty withTitle is still stored as the list
            // [""].
            dismissActiveDialogs()
            val dialog = LoadingDialog()
            dialog.arguments = Bundle().apply {
                putStringArrayList("dialog_title", arrayListOf(withTitle))
                putBoolean("cancelable", showCancel)
            }
            loadingDialog = dialog
            dialog.show(supportFragmentManager, "LoadingDialogFragment")
            activeDialogs.add(loadingDialog)
        }
    }

    /**
     * No lifecycle check is made and no other dialog is dismissed, so this can stack on top of an
     * open popup. It is tracked for the next dismissActiveDialogs.
     */
    fun showConfirmDialog(
        title: String = "",
        message: String?,
        cancelText: String = getString(R.string.common_cancel),
        okText: String = "OK",
        onOk: (() -> Unit)?,
        onCancel: (() -> Unit)? = null
    ) {
        val dialog = ConfirmDialog()
        dialog.title = title
        dialog.message = message
        dialog.cancelText = cancelText
        dialog.okText = okText
        dialog.onOk = onOk
        dialog.onCancel = onCancel
        confirmDialog = dialog
        dialog.show(supportFragmentManager, "")
        activeDialogs.add(confirmDialog)
    }

    fun showSaveImageDialog(
        result: SaveImageResult?,
        onShareAction: ((String, SaveImageResult?) -> Unit)?,
        onAddNewAction: () -> Unit = ::onSaveActionAddNew
    ) {
        // Go-home is fixed to onSavedImagedGoHome. Only the add-new action can be replaced by
        // callers, and by default it just finishes the screen.
        val onGoHomeAction: () -> Unit = ::onSavedImagedGoHome
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            // This save is recorded only when the dialog will actually be shown.
            recordImageSaved(this)
            val params = Bundle()
            params.putString("session_id", "")
            params.putString("image_id", "")
            Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_LAUNCH", params)
            val dialog = SaveFinishDialog()
            dialog.savedUri = result?.savedUri
            // A null result gives a null URI, which is passed to getPathFromUri unchanged.
            dialog.savedPath = getPathFromUri(IxveLioApplication.appContext(), result?.savedUri)
            // Features shown on the save screen depend on the editor that produced the image.
            dialog.features = when (javaClass.name) {
                "ixvelio.app.remove.screen.removeobj.RemoveObjectActivity" -> listOf("remove_object", "one_touch")
                "ixvelio.app.remove.screen.enhance.EnhanceImageActivity" -> listOf("enhance_image")
                "ixvelio.app.remove.screen.aiart.AiArtActivity" -> listOf("anime")
                "ixvelio.app.remove.screen.aihair.AiHairActivity" -> listOf("hair_ai")
                "ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity" -> listOf("remove_background")
                "ixvelio.app.remove.screen.skywizard.SkyWizardActivity" -> listOf("sky_wizard")
                "ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity" -> listOf("passport_maker")
                "ixvelio.app.remove.screen.minebex.MineBexActivity" -> listOf("photo_collage")
                else -> listOf("restyle")
            }
            saveResultDialog = dialog
            dialog.show(supportFragmentManager, "")
            val savedDialog = saveResultDialog
            // The callbacks are set right after show(), which only commits the fragment
            // transaction, so they are in place before the dialog's views are built.
            savedDialog?.onShareClick = { target -> onShareAction?.invoke(target, result) }
            savedDialog?.onAddNewClick = { onAddNewAction() }
            // The view action opens the saved URI only when the result has one.
            savedDialog?.onViewImageClick = { result?.savedUri?.let { showImageSaved(null, it) } }
            savedDialog?.onGoHomeClick = { onGoHomeAction() }
            savedDialog?.onCloseClick = { showRatingDialogIfNeeded() }
            activeDialogs.add(savedDialog)
        }
    }

    private fun onSaveActionAddNew() {
        finish()
    }

    private fun onSavedImagedGoHome() {
        startActivity(Intent(this, HomeComposeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    open fun showConnectionErrorDialog(
        connectionType: NetworkErrorType,
        message: String?,
        actionCallback: ((NetworkErrorType) -> Unit)?
    ) {
        // The type alone picks the title and icon. For example, API_ERROR gives the timeout title,
        // the server-outage icon, an OK button and an empty negative label.
        val title = when (connectionType) {
            NetworkErrorType.NO_INTERNET -> R.string.popup_error_no_connection_title
            NetworkErrorType.UNKNOWN -> R.string.popup_error_unknown_title
            NetworkErrorType.API_ERROR -> R.string.popup_error_timeout_title
        }
        // A non-null message replaces the type's default body. An empty string counts as a
        // message.
        val body = message ?: when (connectionType) {
            NetworkErrorType.NO_INTERNET -> getString(R.string.popup_error_no_connection_body)
            NetworkErrorType.UNKNOWN -> getString(R.string.popup_error_unknown_body)
            NetworkErrorType.API_ERROR -> getString(R.string.popup_error_timeout_body)
        }
        val icon = when (connectionType) {
            NetworkErrorType.NO_INTERNET -> R.drawable.ic_connection_lost
            NetworkErrorType.UNKNOWN -> R.drawable.ic_connectivity_error
            NetworkErrorType.API_ERROR -> R.drawable.ic_server_outage
        }
        // Recoverable types (no internet, unknown) get Retry as the action and OK as the secondary
        // label.
        val positiveButton = if (connectionType == NetworkErrorType.NO_INTERNET || connectionType == NetworkErrorType.UNKNOWN) {
            R.string.common_retry
        } else {
            R.string.common_ok
        }
        val negativeButton = if (connectionType == NetworkErrorType.NO_INTERNET || connectionType == NetworkErrorType.UNKNOWN) {
            R.string.common_ok
        } else {
            R.string.empty
        }

        val dialog = MessageDialog()
        dialog.message = body
        dialog.title = getString(title)
        dialog.positiveButton = { button ->
            button.text = getString(positiveButton)
            button.setOnClickListener { dialog.dismiss(); actionCallback?.invoke(connectionType) }
        }
        dialog.negativeButton = { button -> button.text = getString(negativeButton) }
        dialog.isCancelable = false
        dialog.iconRes = icon
        dialog.gravity = android.view.Gravity.CENTER
        dialog.onDismissCallback = null
        dialog.show(supportFragmentManager, null)
        // The caller is responsible for dismissing earlier dialogs. handleErrorState does so
        // before calling here.
        activeDialogs.add(dialog)
    }

    open fun openVideoEnhancer() {
        // The remote flag is read, but the new asset picker is always used.
        RemoteConfigManager.getBoolean("IS_NEW_ASSET_PICKER_ENABLED")
        if (true) {
            // The picker is launched directly with startActivity, so no result comes back to
            // videoPickerLauncher on this path.
            val scanConfig = AssetPickerConfig("enhance_video", AssetType.VIDEO, SelectionType.Single, true, false)
            val pickerIntent = Intent().setClassName(this, "ixvelio.app.remove.screen.picker.ui.AssetPickerActivity")
            pickerIntent.putExtra("config", scanConfig)
            // The template key is always present, with a null value.
            pickerIntent.putExtra("template", null as Parcelable?)
            startActivity(pickerIntent)
            return
        }
        val template = Intent(this, VideoEnhancerEditorActivity::class.java)
        val pickerIntent = Intent().setClassName(this, "ixvelio.app.remove.screen.video.picker.VideoPickerActivity")
            .putExtra("service", "enhance_video")
            .putExtra("NEXT_INTENT", template)
        videoPickerLauncher.launch(pickerIntent)
    }

    fun showImageSaved(sourceView: View?, imageUri: Uri) {
        lifecycleScope.launch {
            // Read permission on the URI is granted to whichever app handles the view intent. The
            // coroutine is cancelled with the lifecycle.
            startActivity(Intent(Intent.ACTION_VIEW, imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
    }

    fun showErrorDialog(
        errorState: ErrorDialogState,
        primaryAction: ((ErrorState) -> Unit)?,
        secondaryAction: ((ErrorState) -> Unit)?
    ) {
        // A missing resource gives an empty title or message rather than null.
        val title = errorState.titleRes?.let { getString(it) } ?: ""
        val message = errorState.messageRes?.let { getString(it) } ?: ""
        val dialog = ErrorMessageDialog()
        dialog.message = message
        dialog.title = title
        // The dialog's primary click runs the third argument and its secondary click runs the
        // second.
        dialog.onPrimaryClick = { secondaryAction?.invoke(errorState) }
        dialog.onSecondaryClick = { primaryAction?.invoke(errorState) }
        dialog.isCancelable = false
        dialog.icon = errorState.iconRes
        dialog.gravity = 17
        dialog.show(supportFragmentManager, null)
        activeDialogs.add(dialog)
    }

    /** An error state that is not a dialog state shows with its title, body and icon. */
    fun showErrorDialog(
        errorState: ErrorState,
        primaryAction: ((ErrorState) -> Unit)?,
        secondaryAction: ((ErrorState) -> Unit)?
    ) = showErrorDialog(ErrorDialogState(errorState.title, errorState.body, errorState.icon), primaryAction, secondaryAction)

    /**
     * Each handled state first clears the tracked dialogs, so at most the new error popup remains.
     * Any other ErrorState matches no branch and leaves the dialogs as they are.
     */
    fun handleErrorState(errorState: ErrorState) {
        when (errorState) {
            is NetworkErrorState -> {
                dismissActiveDialogs()
                // The popup's action button routes to handleMessageErrorAction, which closes the
                // screen on a server timeout; as Retry it first hands the error's request to onErrorAction.
                showConnectionErrorDialog(errorState.type, errorState.message) {
                    if (it != NetworkErrorType.API_ERROR) onErrorAction(errorState.request)
                    handleMessageErrorAction(errorState)
                }
            }

            is ErrorDialogState -> {
                dismissActiveDialogs()
                // Given the swap in showErrorDialog, the dialog's primary button here reaches
                // handleMessageErrorAction and its secondary button reaches
                // handleMessageErrorSubAction.
                showErrorDialog(errorState, ::handleMessageErrorSubAction, ::handleMessageErrorAction)
            }

            // NoError clears every tracked dialog, including a loading dialog.
            NoError -> dismissActiveDialogs()
        }
    }

    /** An error that ends the screen's work: shown, then handed to onErrorHandled. */
    open fun onTerminalError(errorState: ErrorState) {
        // The popup is shown first, then onErrorHandled lets the screen react, for example by
        // resetting its own state.
        handleErrorState(errorState)
        onErrorHandled(errorState)
    }

    open fun onErrorHandled(errorState: ErrorState) {}

    open fun onErrorAction(action: ProcessRequest?) {}

    open fun handleMessageErrorAction(errorState: ErrorState) {
        if (errorState is ServerTimeoutState) {
            // Only a server timeout closes the screen. Other states leave it open.
            finish()
        }
    }

    open fun handleMessageErrorSubAction(errorState: ErrorState) {}

    fun dismissActiveDialogs() {
        activeDialogs.forEach {
            // dismissAllowingStateLoss lets this run even after the state has been saved.
            it?.dismissAllowingStateLoss()
        }
        activeDialogs.clear()
    }

    /**
     * When the layout lacks this view, the result is null, which turns off the onResume watermark
     * refresh.
     */
    open fun getWatermarkContainer(): View? = findViewById(R.id.watermark_container)
}
