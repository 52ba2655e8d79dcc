/*
 * Runs the crop editor screen: it shows the layout, passes the incoming image uri to
 * CropViewModel, and connects the top bar and crop menu to the view model. Two coroutines, active
 * while started, render each UiState into the menu and crop window and load each input uri into
 * the crop view. Saving takes the cropped bitmap from the view, has the view model store it, and
 * returns the resulting uri tagged "crop". If either step yields null, saving stops without a
 * result.
 */
package ixvelio.app.remove.screen.crop

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.CropEditorBinding
import app.remove.ui2.BaseEditorActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import views.applyWindowInsets

class CropActivity : BaseEditorActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched from the main
     * thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { CropEditorBinding.inflate(layoutInflater) }
    override val viewModel: CropViewModel by viewModel()

    override val bottomBar: EditorBottomBar
        get() = binding.bottomBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Without a "uri" extra, setInput is never called here.
        intent.getParcelableExtra<Uri>("uri")?.let { viewModel.setInput(it) }

        binding.topAppBar.applyWindowInsets()
        binding.topAppBar.setBackButtonVisible(false)
        binding.topAppBar.setSaveButtonVisible(false)
        // The back and save buttons are hidden, so top bar clicks go only through the view model's
        // handler.
        binding.topAppBar.onClicksListener = viewModel.onTopAppBarClick()

        binding.cropMenu.setCropListener { viewModel.selectCropItem(it) }

        setupBottomBar(bottomBar, R.string.editor_tool_crop)

        // collectLatest cancels an unfinished render as soon as a newer state arrives.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collectLatest(::updateUi)
        }
        lifecycleScope.launchWhenStarted {
            viewModel.inputUri.collectLatest(::loadInputBitmap)
        }
    }

    override fun saveCroppedImage() {
        lifecycleScope.launch {
            // A null crop from the view ends the save with no result returned.
            val croppedBitmap = binding.cropImageView.getCroppedImage() ?: return@launch

            val croppedImageUri = viewModel.saveCroppedBitmap(croppedBitmap) ?: return@launch

            returnResult(croppedImageUri, "crop")
        }
    }

    private fun updateUi(state: UiState) {
        binding.cropMenu.setCropOptions(state.cropItems)
        binding.cropMenu.setSelectedCrop(state.selectedItem)
        // The chosen ratio holds the crop window to it; Custom lets it take any shape.
        (state.selectedItem as? FixedRatio)?.let { binding.cropImageView.setAspectRatio(it.aspectRatioX, it.aspectRatioY) }
            ?: binding.cropImageView.setFixedAspectRatio(false)
    }

    private fun loadInputBitmap(uri: Uri) {
        binding.cropImageView.setImageUriAsync(uri)
    }
}
