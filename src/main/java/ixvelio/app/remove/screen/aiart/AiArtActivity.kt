/*
 * Editor screen for effect results held in AnimeViewModel's uiState. onCreate wires the top bar,
 * tabs, clicks and a press-and-hold comparison. It then collects uiState while started into
 * updateUi, which feeds the Epoxy style list and reloads the shown image. Once the editor is ready
 * it opens an effect-selection screen, and each resume refreshes the view model's state. Saving
 * bumps a persisted counter and returns the result file Uri tagged "anime". Back asks for
 * confirmation only while a result exists that is neither in the gallery nor saved.
 */
package ixvelio.app.remove.screen.aiart

import app.ads2.AdsManager
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.remove.ui2.BaseEditorActivity
import app.remove.ui2.EditorViewModel
import app.coroutines.AppBridge
import app.ui.dispatch.MultiListener
import va.AppContext
import coil.load
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import databinding.ActivityAiArtBinding
import app.error.ErrorState
import app.error.ProcessRequest
import app.restyle.ErrorAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.applyWindowInsets
import app.premium.EnhanceIntents
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar

class AiArtActivity : BaseEditorActivity() {

    val binding: ActivityAiArtBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityAiArtBinding.inflate(layoutInflater) }
    /**
     * Built by AiArtLazyInitializer under a lock; showInterstitialAndTransform reads it to check
     * for and show ads.
     */
    val lazyHelper: AdsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED, AiArtLazyInitializer(this, 0))
    /**
     * Its setters each request a model build, so assigning state is enough to refresh the list.
     */
    private val styleController: AiArtStyleEpoxyController by lazy { AiArtStyleEpoxyController() }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val effectPicker: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiListener(5))
    private val viewModelLazy: AnimeViewModel by lazy(LazyThreadSafetyMode.NONE, AiArtLazyInitializer(this, 1))

    /**
     * When currentResult is null, the image already shown is left as is.
     */
    private fun updateUi(uiState: AiArtUiState) {
        styleController.styles = uiState.styles
        styleController.selectedStyle = uiState.selectedStyleId
        uiState.currentResult?.let { showImage(it.animeImagePath) }
    }

    /**
     * With no current result, nothing is returned and the counter is not touched.
     */
    override fun saveCroppedImage() {
        val currentResult = getViewModel2().uiState.value.currentResult
        val uri: Uri?
        if (currentResult == null) {
            uri = null
        } else {
            // Read, add one, write back: for example, a stored 4 becomes 5 before the file Uri is
            // built.
            val count = AppBridge.getInt(AppContext.get(), "SAVED_ANIME_IMAGE_COUNT") + 1
            AppBridge.putInt(AppContext.get(), "SAVED_ANIME_IMAGE_COUNT", count)
            uri = Uri.fromFile(File(currentResult.animeImagePath))
        }
        if (uri != null) {
            returnResult(uri, "anime")
        }
    }

    override val bottomBar: EditorBottomBar get() = binding.bottomBar

    /**
     * The effect picker opens as soon as the editor is ready, before any style is chosen.
     */
    override fun onEditorReady() {
        launchEffectPicker()
    }

    fun getViewModel2(): AnimeViewModel = viewModelLazy

    /**
     * The zoom view's engine is cleared before Coil loads the file Uri, so each image starts from
     * the engine's cleared state.
     */
    fun showImage(bitmapPath: String) {
        val zoomImage = binding.zoomImage
        zoomImage.engine.clear()
        zoomImage.load(Uri.fromFile(File(bitmapPath)))
    }

    fun launchEffectPicker() {
        val intent = EnhanceIntents.createIntent(this, "select_anime_effect")
        effectPicker.launch(intent)
    }

    /**
     * super.onBackPressed is not called, so every way out must call finish explicitly.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val currentResult = getViewModel2().uiState.value.currentResult
        // Leaves at once if there is no result, the path is empty, the result is already in the
        // gallery or it has a saved path; only an unsaved result with a path triggers the prompt.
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
                onOk = { finish() },
                onCancel = { }
            )
        }
        // Logged in both branches, before the user answers any dialog.
        val bundle = Bundle()
        Firebase.analytics.logEvent("ANIME_EDITOR_CLICK_BACK", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.topAppBar.applyWindowInsets()
        binding.topAppBar.setSaveButtonVisible(false)
        // The back slot shows a refresh icon, and its click refreshes state instead of navigating.
        binding.topAppBar.setBackIconRes(R.drawable.ic_refresh)
        binding.topAppBar.onClicksListener = object : calsatro.TopAppBarCallbacks {
            override fun onBackClick() = getViewModel2().refreshState()
            override fun onUndoClick() {}
            override fun onUndoLongClick() {}
            override fun onRedoClick() {}
            override fun onSaveClick() {}
        }
        // The controller casts its callbacks to AiArtStyleCallbacks to reach this activity, so
        // that is the type it must be given.
        styleController.callbacks = AiArtStyleCallbacks(this)
        binding.recyclerView.setController(styleController)
        binding.tabLayout.addOnTabSelectedListener(AiArtCategoryTabListener(this))
        // The same listener class serves three views, told apart only by the index 0, 1 or 2.
        binding.toolsContainer.setOnClickListener(AiArtClickListener(this, 2))
        binding.templateLoading.setOnClickListener { getViewModel2().refreshState() }
        // Returning true consumes every event, so the button gets no ordinary click handling.
        // ACTION_CANCEL also restores the result when a press is interrupted.
        binding.backButton.setOnTouchListener { _, event ->
            // Holding shows the original; releasing shows the current result again.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> showImage(getViewModel2().uiState.value.originalImagePath)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> getViewModel2().uiState.value.currentResult?.let { showImage(it.animeImagePath) }
            }
            true
        }
        setupBottomBar(binding.bottomBar, R.string.home_subtitle_anime)
        binding.titleText.setOnClickListener(AiArtClickListener(this, 0))
        binding.proBanner.setUnlockButtonClickListener(AiArtClickListener(this, 1))
        // Collection pauses while the activity is below STARTED and resumes when it starts again.
        lifecycleScope.launchWhenStarted {
            getViewModel2().uiState.collectLatest(::updateUi)
        }
        val bundle = Bundle()
        Firebase.analytics.logEvent("ANIME_EDITOR_LAUNCH", bundle)
    }

    /**
     * Runs on every return to the screen, including the return from the effect picker.
     */
    override fun onResume() {
        super.onResume()
        getViewModel2().refreshState()
    }

    /**
     * Exposes the same AnimeViewModel instance to the base under its EditorViewModel type.
     */
    override val viewModel: EditorViewModel get() = getViewModel2()

    /**
     * Returns the overlay view, not the binding's root.
     */
    fun getRootView(): View = binding.overlay

    /**
     * A retry request runs the transform again and an ErrorAction reloads styles; null and any
     * other request are ignored.
     */
    override fun onErrorAction(event: ProcessRequest?) {
        if (event == AiArtRetryRequest) {
            getViewModel2().startTransform()
        } else if (event is ErrorAction) {
            getViewModel2().loadStyles()
        }
    }

    /**
     * AiArtErrorTexts errors close the screen instead of getting the base's message handling.
     */
    override fun handleMessageErrorAction(errorState: ErrorState) {
        if (errorState !is AiArtErrorTexts)
            super.handleMessageErrorAction(errorState)
        else
            finish()
    }
}
