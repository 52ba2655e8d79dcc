package ixvelio.app.remove.screen.removebg

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import ixvelio.app.remove.R
import app.remove.scan.ImageProcessor
import app.remove.scan.blurBitmap
import app.remove.scan.processBitmap
import app.error.ProcessRequest
import app.remove.ui2.BaseActivity
import app.removebg.viewmodel.ErrorState
import app.removebg.viewmodel.RemoveBackgroundViewModel
import databinding.ActivityRemoveBackgroundBinding
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundEditViewModel
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundType
import ixvelio.app.remove.screen.removebg.editbackground.ColorPalette
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundState
import ixvelio.app.remove.screen.removebg.editbackground.Photo
import ixvelio.app.remove.screen.removebg.editbackground.RemoveBackgroundImagePickerActivity
import ixvelio.app.remove.screen.removebg.crop.openCropStep
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Remove background: the picked photo ("uri" extra) is cut out by the backend; the cut-out then
 * goes to the brush editor (RemoveBackgroundMainEditorFragment), whose Done hands it on to the background editor (a colour with its opacity, a backend photo or one from the
 * simple picker with its blur), which saves the result; the saved image goes back to the caller
 * as "uri" with service "remove_background".
 */
class RemoveBackgroundActivity : BaseActivity() {
    private val imageProcessor: ImageProcessor by inject()
    override val viewModel: RemoveBackgroundViewModel by viewModel()
    val editViewModel: BackgroundEditViewModel by viewModel()
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRemoveBackgroundBinding.inflate(layoutInflater) }
    val backgroundController = BackgroundSelectionController()

    /** Launches the result screen that the saved image is handed on to. */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** The simple picker's image becomes an uploaded background; a cancelled pick adds nothing. */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.takeIf { result.resultCode == RESULT_OK }?.let { editViewModel.addLocalPhoto(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model reads the original as it is created, so the original is set first.
        intent.getParcelableExtra<Uri>("uri")?.let { uri ->
            imageProcessor.originalFile = if (uri.scheme == "file") File(uri.path.orEmpty()) else imageProcessor.createTempFile().also { file ->
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The brush editor first: it blocks while the backend cuts the photo out.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.editorContainer, RemoveBackgroundMainEditorFragment()).commitNow()
        }
        backgroundController.callbacks = object : BackgroundSelectionController.Callbacks {
            override fun onColorPickerClick() {}
            override fun onColorClick(type: ColorPalette, itemId: String) = editViewModel.selectBackground(type, itemId)
            override fun onPhotoPickerClick() = openPicker()
            override fun onPhotoClick(type: Photo, itemId: String) = editViewModel.selectBackground(type, itemId)
        }
        binding.rvColors.setController(backgroundController)
        binding.back.setOnClickListener { finish() }
        binding.save.setOnClickListener { editViewModel.save() }
        binding.crop.setOnClickListener { openCrop() }
        // Crop shows only while no crop step is open.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { if (f is NavHostFragment) binding.crop.isVisible = false }
            override fun onFragmentDetached(fm: FragmentManager, f: Fragment) { if (f is NavHostFragment) binding.crop.isVisible = true }
        }, false)
        binding.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) editViewModel.updateOpacity(progress.toFloat(), false)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) = editViewModel.updateOpacity(seekBar.progress.toFloat(), true)
        })
        // The cut-out goes to the background editor once, as a file.
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                val cutOut = state.editingMaskBitmap
                if (cutOut == null) {
                    binding.preview.setImageBitmap(state.getEditingBitmap())
                } else if (editViewModel.tempFilePath == null) {
                    // The brush editor takes the first cut-out; its Done hands it on (showEditor).
                    editViewModel.tempFilePath = ""
                } else if (state.shouldHandleCrop && state.editingMaskBitmapPath != editViewModel.tempFilePath) {
                    // The crop step's cut-out, saved at its path, replaces the editor's.
                    showEditor(state.editingMaskBitmapPath!!.also { editViewModel.tempFilePath = it })
                }
            }
        }
        lifecycleScope.launch { editViewModel.state.collectLatest { showState(it) } }
    }

    /** The background editor over this screen; it loads the cut-out at path into the shared view model. */
    fun showEditor(path: String) {
        // The new editor's pad keeps the first cut-out it is shown: the one at path, not the one before.
        editViewModel.state.update { it.copy(bitmap = null) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.editorContainer, EditBackgroundFragment().apply { arguments = bundleOf("editFilePath" to path) })
            .commitNow()
    }

    /** The crop step over the editor, on the image and the cut-out as they are now (the background editor's once the brush editor is done). */
    fun openCrop() {
        val state = viewModel.state.value
        openCropStep(R.id.editorContainer, state.editingBitmapPath ?: return, editViewModel.tempFilePath?.ifEmpty { null } ?: state.editingMaskBitmapPath ?: return)
    }

    fun openPicker() {
        imagePickerLauncher.launch(
            Intent(this, RemoveBackgroundImagePickerActivity::class.java)
                .putExtra("FEATURE", "remove_background")
                .putExtra("SHOULD_SEND_RESULT", true)
        )
    }

    /** Retry of the error popup: the cut-out is requested again. */
    override fun onErrorAction(action: ProcessRequest?) {
        if (action == ErrorState.DEFAULT) viewModel.removeBackground()
    }

    /** Opens the category at position: its colours or photos show below the preview. */
    fun selectTab(position: Int) {
        editViewModel.state.update { it.copy(tabPosition = position) }
    }

    private suspend fun showState(state: EditBackgroundState) {
        val outputUri = state.outputUri
        if (state.removeSuccess && outputUri != null) {
            // Opened on a picked photo, the saved image goes on to the main editor, as the editors' returnResult does.
            val picked = intent.getParcelableExtra<Uri>("uri")
            if (picked != null) com.facebook.f_2.w(this, picked, "remove_background", resultLauncher, outputUri)
            else setResult(RESULT_OK, Intent().putExtra("uri", outputUri).putExtra("service", "remove_background"))
            finish()
            return
        }
        val categories = state.categories.orEmpty()
        if (binding.categories.childCount != categories.size) {
            binding.categories.removeAllViews()
            categories.forEachIndexed { index, category ->
                binding.categories.addView(TextView(this).apply {
                    text = category.name
                    setPadding(24, 0, 24, 0)
                    gravity = android.view.Gravity.CENTER_VERTICAL
                    setOnClickListener { selectTab(index) }
                })
            }
        }
        for (i in 0 until binding.categories.childCount) binding.categories.getChildAt(i).isSelected = i == state.tabPosition
        backgroundController.backgroundType = categories.getOrNull(state.tabPosition)
        backgroundController.selectedItemId = state.selectedItem?.second
        val colour = state.selectedItem?.first is ColorPalette
        binding.slider.progress = (if (colour) state.opacity else state.blur).toInt()
        binding.save.isEnabled = state.bitmap != null && state.selectedItem != null
        binding.preview.setImageBitmap(preview(state) ?: state.bitmap)
    }

    /** The cut-out on the selected background, composed as the save composes it. */
    private suspend fun preview(state: EditBackgroundState): Bitmap? {
        val bitmap = state.bitmap ?: return null
        val (type: BackgroundType, item) = state.selectedItem ?: return null
        return if (type is ColorPalette) {
            editViewModel.bitmapBlurrer.processBitmap(bitmap = bitmap, targetColor = item, opacity = state.opacity)
        } else {
            editViewModel.bitmapBlurrer.blurBitmap(targetColor = item, bitmap = bitmap, crop = state.crop, blurInterval = state.blur)
        }
    }
}
