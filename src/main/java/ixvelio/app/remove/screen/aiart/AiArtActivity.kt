package ixvelio.app.remove.screen.aiart

import actions.OpenSearchBar2Action
import ads.InterstitialAdManager
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.a1_2
import app.remove.ui2.BaseEditorActivity
import base.BaseViewModel
import bindings.EditorGraphicListener
import app.ui.dispatch.MultiListener
import app.bridge.TaggedHandler
import coil.load
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ActivityAiArtBinding
import errors.ErrorState
import app.error.ProcessRequest
import extensions.getIntPref
import extensions.launchInLifecycle
import extensions.putIntPref
import app.editor.state.ScreenItemFactory
import app.listener.CompareTouchListener
import app.listener.SelectionChangeListener
import app.premium.EnhanceIntents
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import app.listeners.DispatchingListener
import preferences.AppPreferences
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import toolbar.TopBarHelper

class AiArtActivity : BaseEditorActivity() {

    val binding: ActivityAiArtBinding by lazy(LazyThreadSafetyMode.NONE, EditorGraphicListener(this, 15))
    val lazyHelper: InterstitialAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AiArtLazyInitializer(this, 0))
    private val styleController: AiArtStyleEpoxyController by lazy(ScreenItemFactory(6))
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private val effectPicker: ActivityResultLauncher<Intent> = registerForActivityResult(a1_2(2), MultiListener(5))
    private val viewModelLazy: AiArtViewModel by lazy(LazyThreadSafetyMode.NONE, AiArtLazyInitializer(this, 1))

    private fun updateUi(uiState: AiArtUiState) {
        styleController.styles = uiState.styles
        styleController.selectedStyle = uiState.selectedStyleId
        uiState.currentResult?.let { showImage(it.animeImagePath) }
    }

    /**
     * With no current result nothing is returned. Otherwise the saved-image count is bumped first,
     * so a stored 4 becomes 5.
     */
    override fun saveAndReturn() {
        val currentResult = getViewModel2().uiState.value.currentResult
        val uri: Uri?
        if (currentResult == null) {
            uri = null
        } else {
            val count = getIntPref(AppPreferences.get(), "SAVED_ANIME_IMAGE_COUNT") + 1
            putIntPref(AppPreferences.get(), "SAVED_ANIME_IMAGE_COUNT", count)
            uri = Uri.fromFile(File(currentResult.animeImagePath))
        }
        if (uri != null) {
            returnResult(uri, "anime")
        }
    }

    override fun getBottomBar(): EditorBottomBar = binding.bottomBar

    override fun initEffectPicker() {
        launchEffectPicker()
    }

    override fun getViewModel2(): AiArtViewModel = viewModelLazy

    fun showImage(bitmapPath: String) {
        val zoomImage = binding.zoomImage
        zoomImage.engine.c()
        zoomImage.load(Uri.fromFile(File(bitmapPath)))
    }

    fun launchEffectPicker() {
        val intent = EnhanceIntents.createIntent(this, "select_anime_effect")
        effectPicker.launch(intent)
    }

    /**
     * super.onBackPressed is never called, because this method either finishes or shows a
     * confirmation dialog.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val currentResult = getViewModel2().uiState.value.currentResult
        // Leaves at once when there is no result, the path is empty, or the image already has a
        // gallery URI or saved path. Otherwise it asks before discarding.
        if (currentResult == null ||
            currentResult.animeImagePath.length <= 0 ||
            currentResult.animeImageGalleryUri != null ||
            currentResult.savedImagePath.length != 0
        ) {
            finish()
        } else {
            val message = getString(R.string.popup_back_body)
            showConfirmDialog(
                message = message,
                onConfirm = OpenSearchBar2Action(this, 20),
                onCancel = ScreenItemFactory(5)
            )
        }
        // Logged in both branches, including when the dialog is later cancelled.
        val bundle = Bundle()
        Firebase.analytics.logEvent("ANIME_EDITOR_CLICK_BACK", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        TopBarHelper.setupSaveNavButton(binding.topAppBar)
        binding.topAppBar.setSaveButtonVisible(false)
        binding.topAppBar.setBackIconRes(R.drawable.ic_refresh)
        binding.topAppBar.setOnClicksListener(TaggedHandler(this, 13))
        styleController.callbacks = AiArtStyleCallbacks(this)
        binding.recyclerView.setController(styleController)
        binding.tabLayout.addOnTabSelectedListener(SelectionChangeListener(this, 7))
        binding.toolsContainer.setOnClickListener(AiArtClickListener(this, 2))
        binding.templateLoading.setCallbacks(DispatchingListener(this, 9))
        binding.backButton.setOnTouchListener(CompareTouchListener(this, 8))
        setupBottomBar(binding.bottomBar, R.string.home_subtitle_anime)
        binding.titleText.setOnClickListener(AiArtClickListener(this, 0))
        binding.proBanner.setUnlockButtonClickListener(AiArtClickListener(this, 1))
        // collectLatest lets a newer state replace one still being applied.
        launchInLifecycle {
            getViewModel2().uiState.collectLatest(::updateUi)
        }
        val bundle = Bundle()
        Firebase.analytics.logEvent("ANIME_EDITOR_LAUNCH", bundle)
    }

    /**
     * The state is refreshed on every resume, including after returning from the effect picker.
     */
    override fun onResume() {
        super.onResume()
        getViewModel2().refreshState()
    }

    override fun getBaseViewModel(): BaseViewModel = getViewModel2()

    override fun getRootView(): View = binding.overlay.root

    /**
     * Only AiArtRetryRequest restarts the transform; other requests are ignored.
     */
    override fun onErrorAction(event: ProcessRequest) {
        if (event == AiArtRetryRequest) {
            getViewModel2().startTransform()
        }
    }

    /**
     * AiArtErrorTexts closes the screen instead of using the base error handling.
     */
    override fun onTerminalError(errorState: ErrorState) {
        if (errorState !is AiArtErrorTexts)
            super.onTerminalError(errorState)
        else
            finish()
    }
}
