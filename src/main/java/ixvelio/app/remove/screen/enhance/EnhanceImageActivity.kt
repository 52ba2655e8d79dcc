/*
 * Runs the enhance screen, where a picked image is enhanced and shown against the original on a
 * before/after slider. onCreate copies the image from the "uri" extra into a scaled file, passes
 * its path to the EnhanceViewModel and may inflate the tutorial. It then wires the face strip
 * (FacesController), the model options and the slider to this activity, and collects the view
 * model's events to update the slider, the loading dialog or to restart the init coroutine. The
 * binding and the view model are created lazily on first read, and faceController exists only once
 * onCreate has run.
 */
package ixvelio.app.remove.screen.enhance

import analytics.AnalyticsHolder
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import va.AppContext
import app.databinding.ActivityEnhanceImageBinding
import app.remove.ui2.BaseEditorActivity
import app.remove.ui2.EditorViewModel
import app.enhance.collectWhenStarted
import app.enhance.EnhanceActivityAction
import app.enhance.EnhanceImage
import app.enhance.ImageSelectedEvent
import app.enhance.LoadingProgressStartEvent
import app.enhance.EnhanceViewModel
import app.enhance.EnhanceStateCollector
import state.LoadingState
import app.enhance.FaceSelectionListener
import app.enhance.TutorialClickListener
import views.applyWindowInsets
import kotlinx.coroutines.launch
import app.coroutines.AppBridge as PrefsUtils
import app.error.ProcessRequest
import ixvelio.app.remove.screen.base.NetworkErrorType
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import app.enhance.TutorialBinding
import app.enhance.TutorialInflateListener
import app.enhance.EnhanceFailedEvent
import app.enhance.EnhanceInitCoroutine
import kotlinx.coroutines.CoroutineScope
import app.enhance.ZoomViewListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
 * FacesController casts its listener back to this class, so the face list only works when this
 * activity is the listener, as set in onCreate.
 */
class EnhanceImageActivity : BaseEditorActivity(), FaceSelectionListener, ZoomViewListener {

    /**
     * Empty until onCreate fills it with the three model labels in order.
     */
    var optionTextViews: List<TextView> = emptyList()

    /**
     * While this is null, onCreate may inflate the tutorial stub, and hideTutorial and
     * showTutorial skip their tutorial view changes.
     */
    @JvmField
    var tutorialBinding: TutorialBinding? = null

    /**
     * BaseEditorActivity gets the same EnhanceViewModel instance as viewModel2, so both sides read
     * one state.
     */
    override val viewModel: EditorViewModel
        get() = viewModel2

    /**
     * NONE skips locking, which holds only while both values are first read on one thread; here
     * that is the main thread, during onCreate.
     */
    private val mainBindingLazy = lazy(LazyThreadSafetyMode.NONE) { ActivityEnhanceImageBinding.inflate(layoutInflater) }
    private val viewModelLazy2 = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<EnhanceViewModel>()
    }

    val binding: ActivityEnhanceImageBinding get() = mainBindingLazy.value
    val viewModel2: EnhanceViewModel get() = viewModelLazy2.value

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var faceController: FacesController
    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity is started; its result callback is empty, so results are ignored.
     */
    @JvmField
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override val bottomBar: EditorBottomBar
        get() = binding.bottomBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first read of binding, which inflates the layout.
        setContentView(binding.root)
        // The picked image (a file or content uri) is copied to a file of the app's, at most 3000 px
        // on its longer side, which the backend calls read.
        intent.getParcelableExtra<Uri>("uri")?.let { uri ->
            lifecycleScope.launch {
                val input = viewModel2.config.createTempFile()
                viewModel2.config.writeScaledImage(uri, 3000, input)
                // The view model starts the 2x enhance on the image (LoadModelsCoroutine), so 2x is
                // marked as the current factor, as a click on it does.
                binding.zoom2xButton.isEnabled = false
                binding.zoom4xButton.isEnabled = true
                // Called only after writeScaledImage has returned inside this coroutine.
                viewModel2.setOriginalPath(input.path)
                // The tutorial is inflated if either flag is still unset. For example, if the
                // slider tutorial was seen but the models tutorial was not, it is inflated again.
                if (!PrefsUtils.getBoolean(AppContext.get(), "SHOWN_ENHANCE_SLIDER_TUTORIAL", false) ||
                    !PrefsUtils.getBoolean(AppContext.get(), "SHOWN_ENHANCE_MODELS_TUTORIAL", false)
                ) {
                    // The listener is set before inflate so that it receives the inflated view.
                    // The null check matters because a ViewStub can be inflated only once and
                    // throws on a second call.
                    binding.tutorialStub.setOnInflateListener(TutorialInflateListener(this@EnhanceImageActivity))
                    if (tutorialBinding == null) {
                        binding.tutorialStub.inflate()
                    }
                }
            }
        }

        faceController = FacesController(this)
        faceController.listener = this

        binding.facesList.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.facesList.setController(faceController)

        // Each control gets a TutorialClickListener holding this activity and a kind number; the
        // numbers used in this class (2 to 11) are distinct per control.
        binding.model1Option.setOnClickListener(TutorialClickListener(this, 7))
        binding.model2Option.setOnClickListener(TutorialClickListener(this, 8))
        binding.model3Option.setOnClickListener(TutorialClickListener(this, 9))

        optionTextViews = listOf(binding.model1Label, binding.model2Label, binding.model3Label)
        // The label at index i gets the option title formatted with i + 1, so model1Label gets 1
        // and model3Label gets 3.
        optionTextViews.forEachIndexed { index, button -> button.text = getString(R.string.editor_enhance_option_title, index + 1) }
        binding.infoButton.setOnClickListener(TutorialClickListener(this, 10))
        binding.retryButton.setOnClickListener(TutorialClickListener(this, 11))
        binding.imageSlider.listener = this

        setupBottomBar(binding.bottomBar, R.string.service_enhance_title)

        binding.header.applyWindowInsets()

        // This collection runs until the activity is destroyed, not only while it is started.
        // Event types not listed below are ignored, and a new EnhanceStateCollector is made for
        // each LoadingState.
        lifecycleScope.launch {
            viewModel2.eventFlow2.collect {
                when (it) {
                    is ImageSelectedEvent -> binding.imageSlider.setBeforeImage(it.path)
                    is LoadingState -> EnhanceStateCollector(this@EnhanceImageActivity).collect(it)
                    is LoadingProgressStartEvent -> showLoadingDialogWithTitle(getString(it.messageRes))
                    EnhanceFailedEvent -> {
                        dismissLoadingDialog()
                        @Suppress("UNCHECKED_CAST")
                        lifecycleScope.launch(block = EnhanceInitCoroutine(this@EnhanceImageActivity, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        }
        // A separate coroutine for collectWhenStarted, so it does not wait behind the endless
        // eventFlow2 collection above.
        lifecycleScope.launch { collectWhenStarted() }

        // log
        AnalyticsHolder.get().logEvent("EDITOR_ENHANCE_LAUNCH", Bundle())
        // onCreate runs again when the activity is recreated, so recreations are counted as well.
        val openEnhanceImageCount = PrefsUtils.getInt(AppContext.get(), "OPEN_ENHANCE_IMAGE_COUNT")
        PrefsUtils.putInt(AppContext.get(), "OPEN_ENHANCE_IMAGE_COUNT", openEnhanceImageCount + 1)
    }

    override fun onBackPressed() {
        AnalyticsHolder.get().logEvent("EDITOR_ENHANCE_CLICK_BACK", Bundle())
        // Once the view model reports done, back asks for confirmation, and EnhanceActivityAction
        // kind 1 runs on OK; otherwise back behaves as usual.
        if (viewModel2.isDone) {
            val message = getString(R.string.popup_back_body)
            showConfirmDialog(message = message,
                onOk = EnhanceActivityAction(this, 1))
        } else {
            super.onBackPressed()
        }
    }

    override fun saveCroppedImage() {
        // A null or empty enhanced path gives no result: nothing is returned and the saved count
        // is not increased.
        val result = viewModel2.enhancedFlow.value?.let { path ->
            if (path.isNotEmpty()) {
                val imageCount = PrefsUtils.getInt(AppContext.get(), "SAVED_ENHANCE_IMAGE_COUNT")
                PrefsUtils.putInt(AppContext.get(), "SAVED_ENHANCE_IMAGE_COUNT", imageCount + 1)
                val file = File(path)
                Uri.fromFile(file)
            } else {
                null
            }
        }

        result?.let { returnResult(it, "enhance_image") }
    }

    /** Shows the original and the enhanced image again, once the slider has its size. */
    fun reloadImages() {
        // A null path leaves that side of the slider unchanged.
        viewModel2.pathFlow.value?.let { binding.imageSlider.setBeforeImage(it) }
        viewModel2.enhancedFlow.value?.let { binding.imageSlider.setAfterImage(it, false) }
    }

    fun hideTutorial() {
        tutorialBinding?.root?.visibility = View.GONE

        // The status bar colour is reset to transparent whether or not the tutorial was inflated.
        window.statusBarColor = getColor(android.R.color.transparent)
    }

    fun showTutorial() {
        // The flag is set when the tutorial is shown, so the check in onCreate stops inflating it
        // on later launches once the slider flag is also set.
        PrefsUtils.putBoolean(AppContext.get(), "SHOWN_ENHANCE_MODELS_TUTORIAL", true)
        AnalyticsHolder.get().logEvent("TUTORIAL_VIEW_SELECT_MODEL_LAUNCH", Bundle())
        tutorialBinding?.apply {
            option1.text = getString(R.string.editor_enhance_option_title, 1)
            option2.text = getString(R.string.editor_enhance_option_title, 2)
            option3.text = getString(R.string.editor_enhance_option_title, 3)
            option1.setOnClickListener(TutorialClickListener(this@EnhanceImageActivity, 2))
            option2.setOnClickListener(TutorialClickListener(this@EnhanceImageActivity, 3))
            option3.setOnClickListener(TutorialClickListener(this@EnhanceImageActivity, 4))
            group1.isVisible = true
            group2.isGone = true
            // The params are changed in place and then set again at the end, because assigning
            // layoutParams makes the button lay out anew.
            val buttonParams = button.layoutParams as ConstraintLayout.LayoutParams
            buttonParams.apply {
                bottomToBottom = R.id.line2
                topToTop = R.id.line2
                marginStart = resources.getDimensionPixelSize(R.dimen.margin_2)
                verticalBias = 0f
            }
            button.layoutParams = buttonParams
            title.setText(R.string.tutorial_enhance_button_select_model)
            button.setText(R.string.common_finish)

            button.setOnClickListener(TutorialClickListener(this@EnhanceImageActivity, 5))

            root?.setOnClickListener(TutorialClickListener(this@EnhanceImageActivity, 6))
        }
    }

    /** The view model under the name the state collector (app.enhance.EnhanceStateCollector) reads. */
    val vm: EnhanceViewModel get() = viewModel2

    override fun showConnectionErrorDialog(type: NetworkErrorType, message: String?, pendingAction: ((NetworkErrorType) -> Unit)?) {
        super.showConnectionErrorDialog(type, message, pendingAction)
        // The retry button is shown for these two error types and is not hidden anywhere in this
        // class.
        if (type == NetworkErrorType.NO_INTERNET || type == NetworkErrorType.API_ERROR) {
            binding.retryButton.isVisible = true
        }
    }

    fun performPendingAction(request: ProcessRequest?) {
        // Only EnhanceImage requests start an enhance, at the request's factor; null and other
        // requests are ignored.
        if (request is EnhanceImage) {
            EnhanceViewModel.launchEnhance(viewModel2, request.factor)
        }
    }
}
