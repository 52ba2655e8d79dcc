/*
 * Runs the AI hair screen: a zoomable image, a list of styles, and a picker screen that several
 * controls open. Taps and lifecycle events call HairAiViewModel (refresh, selectStyle,
 * startTransform). While started, the activity collects the view model's AiHairUiState, passes
 * styles and selection to AiHairStyleEpoxyController, and loads the current result's file with
 * Coil. The base editor reaches the same view model and bottom bar through the overridden
 * properties.
 */
package ixvelio.app.remove.screen.aihair

import app.ads2.AdsManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.remove.ui2.BaseEditorActivity
import app.remove.ui2.EditorViewModel
import coil.imageLoader
import coil.request.ImageRequest
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.databinding.EditorLayoutBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.premium.EnhanceIntents
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.data.AIHairStyle
import app.error.ProcessRequest as ErrorAction
import app.error.ErrorState as ErrorTexts
import views.applyWindowInsets
import java.io.File

class AiHairActivity : BaseEditorActivity() {
    /**
     * The base class and this activity both use one HairAiViewModel instance.
     */
    override val viewModel: EditorViewModel get() = viewModel2

    /**
     * Inflated on first access with no locking; setContentView in onCreate is the first use here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { EditorLayoutBinding.inflate(layoutInflater) }

    private val adManager: AdsManager by inject()

    private val styleController by lazy { AiHairStyleEpoxyController() }

    override val bottomBar: EditorBottomBar get() = binding.bottomBar

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires;
     * the picker's result is ignored here.
     */
    private val effectPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    val viewModel2: HairAiViewModel by viewModel()

    override fun onEditorReady() {
        launchEffectPicker()
    }

    fun loadImage(imagePath: String) {
        // Clears the zoom engine's state first, so the new picture does not inherit the previous
        // zoom or pan; Coil then loads the file asynchronously into the view.
        binding.zoomImage.engine.clear()
        val file = File(imagePath)
        val uri = file.toUri()
        val imageLoader = binding.zoomImage.context.imageLoader
        val request = ImageRequest.Builder(binding.zoomImage.context)
            .data(uri)
            .target(binding.zoomImage)
            .build()
        imageLoader.enqueue(request)
    }

    /** The action button opens the effect picker, as the tools bar does. */
    fun onActionButtonClick() = launchEffectPicker()

    private fun launchEffectPicker() {
        val intent = EnhanceIntents.createIntent(
            context = this,
            openScreen = "select_anime_effect"
        )
        effectPickerLauncher.launch(intent)
    }

    override fun saveCroppedImage() {
        // No result means no file Uri, and saving does nothing.
        val uri = viewModel2.uiState.value.currentResult?.path?.let { File(it).toUri() }
        if (uri != null) {
            returnResult(uri, "hair_ai")
        }
    }

    fun getRootView(): View {
        return binding.overlay
    }

    override fun onErrorAction(errorAction: ErrorAction?) {
        // Only the retry action restarts the transform; any other action is ignored.
        if (errorAction == AiHairRetryAction) {
            viewModel2.startTransform()
        }
    }

    override fun handleMessageErrorAction(errorState: ErrorTexts) {
        if (errorState is AiHairErrorTexts) {
            finish() // Finish the current activity
        } else {
            // pass to the super method
            super.handleMessageErrorAction(errorState)
        }
    }

    override fun onBackPressed() {
        // An unsaved result is one with a non-empty path and no savedPath; only then is
        // confirmation asked, otherwise the screen closes at once. The event below is logged in
        // both cases.
        if (viewModel2.uiState.value.currentResult?.path?.isNotEmpty() == true && viewModel2.uiState.value.currentResult?.savedPath == null) {
            showConfirmDialog(
                title = "",
                message = this.getString(R.string.popup_back_body),
                onOk = { this.finish() },
                onCancel = { },
            )
        } else {
            finish()
        }

        Firebase.analytics.logEvent("HAIR_AI__CLICK_BACK", Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.topAppBar.applyWindowInsets()
        binding.topAppBar.setSaveButtonVisible(false)
        // The top bar's back slot shows a refresh icon, and its click refreshes the view model
        // instead of leaving.
        binding.topAppBar.setBackIconRes(R.drawable.ic_refresh)
        binding.topAppBar.onClicksListener = object : calsatro.TopAppBarCallbacks {
            override fun onBackClick() = handleAppBarClick(R.id.bottom_app_bar_back_icon)
            override fun onUndoClick() {}
            override fun onUndoLongClick() {}
            override fun onRedoClick() {}
            override fun onSaveClick() {}
        }

        styleController.callbacks = object : AiHairStyleEpoxyController.Callbacks {
            override fun onStyleClick(style: AIHairStyle?) {
                // Free users are sent to the picker for premium styles that have no preset preview
                if (viewModel2.uiState.value.isProUser || style?.isPremium != true || style?.isPresetPreviewAvailable == true) {
                    viewModel2.selectStyle(style)
                    return
                }
                launchEffectPicker()
            }
        }
        binding.recyclerView.setController(styleController)
        binding.toolsContainer.setOnClickListener {
            launchEffectPicker()
        }

        binding.templateLoading.setOnClickListener {
            viewModel2.refresh()
        }

        // Press-and-hold comparison: pressing shows the original image, and releasing or
        // cancelling shows the current result again; if there is no result, the original stays.
        // Returning true consumes every event.
        binding.backButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    loadImage(viewModel2.uiState.value.originalImagePath)
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    viewModel2.uiState.value.currentResult?.let { loadImage(it.path) }
                }
            }
            true
        }

        setupBottomBar(binding.bottomBar, R.string.service_ai_hair_title)

        binding.titleText.setOnClickListener {
            adThenRefresh()
        }

        binding.proBanner.setUnlockButtonClickListener {
            launchEffectPicker()
        }

        // Collection pauses below STARTED; collectLatest abandons an unfinished update when a
        // newer state arrives.
        lifecycleScope.launchWhenStarted { viewModel2.uiState.collectLatest(::updateUi) }

        Firebase.analytics.logEvent("HAIR_AI__LAUNCH", Bundle())
    }

    private fun handleAppBarClick(id: Int) {
        when (id) {
            R.id.bottom_app_bar_back_icon -> {
                viewModel2.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the return from the picker.
        viewModel2.refresh()
    }

    private fun updateUi(state: AiHairUiState) {
        styleController.styles = state.styles
        styleController.selectedStyle = state.selectedStyle?.styleId

        // Each emitted state that has a result reloads its image, even when the path is unchanged.
        if (state.currentResult != null) {
            loadImage(state.currentResult.path)
        }
    }

    private fun adThenRefresh() {
        // The transform starts whether or not an ad was shown; the 300 ms wait follows only a
        // shown ad, and the ad's callback does nothing.
        lifecycleScope.launch {
            if (adManager.canShowAds()) {
                adManager.showInterstitialAd(this@AiHairActivity) { }
                delay(300)
            }

            viewModel2.startTransform()
        }
    }
}
