package ixvelio.app.remove.screen.galtavik

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityGaltaVikBinding
import app.error.ProcessRequest
import app.remove.ui2.BaseEditorActivity
import galtavik.state.AcneSliderState
import galtavik.state.ExportImageCollector
import galtavik.state.FilterGroup
import galtavik.state.GaltaVikSliderListener
import galtavik.state.GaltaVikViewModel
import galtavik.state.MaskUiCollector
import galtavik.state.OriginalImageCollector
import galtavik.state.SkinErrorEvent
import galtavik.state.WhiteningSliderState
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.applyWindowInsets

/**
 * AI skin: opened on a photo (the "uri" extra), it gets the face masks from the backend, the acne
 * and whitening sliders set the filters' strengths, Done saves the filtered photo and hands it on.
 */
class GaltaVikActivity : BaseEditorActivity() {

    override val viewModel: GaltaVikViewModel by viewModel()

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityGaltaVikBinding.inflate(layoutInflater) }

    override val bottomBar: EditorBottomBar
        get() = binding.rangeSeekBar

    val acneFilter = AcneSliderState()
    val whiteningFilter = WhiteningSliderState()
    var filter = FilterGroup(listOf(acneFilter))

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.topBar.applyWindowInsets()
        setupBottomBar(binding.rangeSeekBar, R.string.service_ai_skin_title)
        binding.acneSlider.addOnChangeListener(GaltaVikSliderListener(this, 0))
        binding.whiteningSlider.addOnChangeListener(GaltaVikSliderListener(this, 1))
        // Holding compare shows the photo as it was.
        binding.saveButton.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    binding.previewImage.visibility = View.VISIBLE
                    binding.saveButton.isPressed = true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.previewImage.visibility = View.GONE
                    binding.saveButton.isPressed = false
                }
            }
            true
        }
        lifecycleScope.launch { OriginalImageCollector(this@GaltaVikActivity).collect() }
        lifecycleScope.launch { MaskUiCollector(this@GaltaVikActivity).collect() }
        lifecycleScope.launch { ExportImageCollector(this@GaltaVikActivity).collect() }
    }

    fun setProgressMessage(message: String) {
        binding.progressText.text = message
    }

    fun hideLoading() {
        dismissLoadingDialog()
    }

    fun showResult(uri: Uri, service: String) {
        returnResult(uri, service)
    }

    /** Done: the photo is saved with the sliders' strengths. */
    override fun saveCroppedImage() {
        viewModel.save(binding.acneSlider.value / 100f, binding.whiteningSlider.value / 100f)
    }

    /** Retry of the error popup: the face masks are requested again. */
    override fun onErrorAction(action: ProcessRequest?) {
        if (action == SkinErrorEvent) viewModel.retry()
    }

    companion object {
        /** Read before ProviderByIndex builds its holders, so this companion is initialised first. */
        @JvmField
        val initMarker: Int = 0
    }
}
