package ixvelio.app.remove.screen.blurbg

import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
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
 * the selected filter's intensity (the slider changes it), Done hands the result on.
 */
class BlurBgActivity : BaseEditorActivity() {

    override val viewModel: BlurBackgroundViewModel by viewModel()

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBlurBgBinding.inflate(layoutInflater) }

    override val bottomBar: EditorBottomBar
        get() = binding.bottomBar

    /** The blur filter cards; a tap goes through [BlurBgCallback] to this screen. */
    val epoxyController by lazy(LazyThreadSafetyMode.NONE) { BlurEpoxyController(this).also { it.callback = BlurBgCallback(this) } }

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
        // The blur filters: a tapped card is selected at its intensity; tapped again, it shows or hides the slider.
        binding.rvFilters.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilters.setController(epoxyController)
        // The slider changes the selected blur's intensity.
        binding.rs.addOnChangeListener(Slider.OnChangeListener { _, value, fromUser ->
            if (fromUser) viewModel.uiState.value.selectedFilter?.let { viewModel.selectFilter(it.copy(percentage = value)) }
        })
        // Holding compare shows the photo as it was.
        binding.closeButton.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> binding.blurBgView.setFilter(null)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.blurBgView.setFilter(viewModel.uiState.value.selectedFilter?.filter)
            }
            true
        }
        lifecycleScope.launch { observeImageUriCoroutine() }
        lifecycleScope.launch { observeUiStateCoroutine() }
        Firebase.analytics.logEvent("BLUR_BG_LAUNCH", Bundle())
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
