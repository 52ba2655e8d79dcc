package ixvelio.app.remove.screen.restore

import app.editor.touch.EditorPreviewAction
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityRestorationBinding
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import app.restoration.RestorationResultFragment
import app.restoration.RestorationUiModel
import app.restoration.RestorationViewModel
import app.restoration.UiStateCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The restoration screen: opened on a photo (the "uri" extra), it restores it on the backend and
 * shows the photo before and after in its image result tab (RestorationResultFragment); compare and save follow.
 */
class RestorationActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRestorationBinding.inflate(layoutInflater) }
    override val viewModel: RestorationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { viewModel.saveImage() }
        // Holding compare shows the photo before restoration whole; letting go brings the slider back.
        binding.btnCompare.setOnTouchListener { _, event ->
            val slider = supportFragmentManager.findFragmentById(R.id.resultContainer)?.view as? BeforeAfterImageSlider
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> slider?.setBeforeAfterVisible(false)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> slider?.setBeforeAfterVisible(true)
            }
            true
        }
        lifecycleScope.launch { UiStateCollector(this@RestorationActivity)() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.resultContainer, RestorationResultFragment()).commitNow()
            intent.getParcelableExtra<Uri>("uri")?.let { viewModel.restore(it) }
        }
    }

    fun updateUi(state: RestorationUiModel) {
        if (state.progressLoading != null) showLoadingDialog() else dismissLoadingDialog()
        if (state.hasError) showApiErrorDialog()
        // Compare and save are offered once the restored photo is there.
        binding.btnCompare.isVisible = state.outputFilePath != null
        binding.compareLabel.isVisible = state.outputFilePath != null
        binding.btnSave.isEnabled = state.outputFilePath != null
        if (state.showImageSavedMessage) {
            viewModel.onImageSavedMessageShown()
            showSaveImageDialog(state.saveImageResult, EditorPreviewAction(1, this, null))
        }
    }
}
