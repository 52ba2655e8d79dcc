package ixvelio.app.remove.screen.blurbg

import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityBlurBgBinding
import app.error.ProcessRequest
import app.remove.ui2.BaseEditorActivity
import com.google.android.material.slider.Slider
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.applyWindowInsets

/**
 * Blur background: the backend cuts out the subject, the rest of the photo is blurred here at
 * the slider's intensity, Done hands the result on.
 */
class BlurBgActivity : BaseEditorActivity() {

    override val viewModel: BlurBackgroundViewModel by viewModel()

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBlurBgBinding.inflate(layoutInflater) }

    override val bottomBar: EditorBottomBar
        get() = binding.bottomBar

    /** The mask editor: its edited cut-out replaces the backend's and the blur is redone. */
    val editMaskLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) result.data?.getParcelableExtra<Uri>("extra_mask_uri")?.let { viewModel.applyMask(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.topBar.applyWindowInsets()
        setupBottomBar(binding.bottomBar, R.string.blur_background_title)
        // No blur: the filter is cleared and the slider hidden.
        binding.normalLayout.setOnClickListener(BlurBgClickListener(this, 0))
        binding.editMaskButton.setOnClickListener(BlurBgClickListener(this, 1))
        // The blur: selected at the slider's intensity; tapped again, it shows or hides the slider.
        binding.blurLayout.setOnClickListener {
            if (viewModel.uiState.value.selectedFilter != null) {
                binding.intensitySliderGroup.visibility =
                    if (binding.intensitySliderGroup.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            } else {
                selectBlur(binding.rs.value.takeIf { it > 0f } ?: 50f)
                binding.intensitySliderGroup.visibility = View.VISIBLE
            }
        }
        binding.rs.addOnChangeListener(Slider.OnChangeListener { _, value, fromUser -> if (fromUser) selectBlur(value) })
        // Holding compare shows the photo as it was.
        binding.closeButton.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> binding.blurPreview.setImageBitmap(viewModel.settings.sourceBitmap())
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> render(viewModel.uiState.value)
            }
            true
        }
        lifecycleScope.launch { viewModel.uiState.collect(::render) }
        Firebase.analytics.logEvent("BLUR_BG_LAUNCH", Bundle())
    }

    private fun selectBlur(intensity: Float) {
        viewModel.selectFilter(BlurBackgroundViewModel.BLUR_FILTERS.first().copy(percentage = intensity))
    }

    private fun render(state: BlurBgUiState) {
        if (state.isLoading) showLoadingDialog(getString(R.string.editor_blur_background_adding_blur)) else dismissLoadingDialog()
        binding.blurPreview.setImageBitmap(viewModel.resultBitmap() ?: viewModel.settings.sourceBitmap())
        binding.normalLayout.isSelected = state.selectedFilter == null
        binding.blurLayout.isSelected = state.selectedFilter != null
        // With no selected filter the slider resets to 0.
        binding.rs.value = state.selectedFilter?.percentage ?: 0f
    }

    /** Done: the blurred result is saved and handed on; before the cut-out there is nothing to save. */
    override fun saveCroppedImage() {
        lifecycleScope.launch {
            viewModel.save()?.let { returnResult(it, "blur_background") }
        }
    }

    /** Retry of the error popup: the cut-out is requested again. */
    override fun onErrorAction(action: ProcessRequest?) {
        if (action == BlurBgRetryAction) viewModel.start()
    }
}
