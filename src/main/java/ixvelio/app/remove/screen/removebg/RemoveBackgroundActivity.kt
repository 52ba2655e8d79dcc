package ixvelio.app.remove.screen.removebg

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.remove.scan.ImageProcessor
import app.remove.ui2.BaseActivity
import app.removebg.viewmodel.RemoveBackgroundViewModel
import databinding.ActivityRemoveBackgroundBinding
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoColorEpoxyController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Remove background: the picked photo ("uri" extra) is cut out by the backend, shown on the chosen
 * background colour, and saved; the saved image goes back to the caller as "uri" with service
 * "remove_background".
 */
class RemoveBackgroundActivity : BaseActivity() {
    private val imageProcessor: ImageProcessor by inject()
    override val viewModel: RemoveBackgroundViewModel by viewModel()
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRemoveBackgroundBinding.inflate(layoutInflater) }
    val colorController = ProfilePhotoColorEpoxyController()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model reads the original as it is created, so the original is set first.
        intent.getParcelableExtra<Uri>("uri")?.let { uri ->
            imageProcessor.originalFile = if (uri.scheme == "file") File(uri.path.orEmpty()) else imageProcessor.createTempFile().also { file ->
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        colorController.colors = BACKGROUND_COLORS
        colorController.selectedItem = BACKGROUND_COLORS.first()
        colorController.callbacks = { showResult() }
        binding.rvColors.setController(colorController)
        binding.back.setOnClickListener { finish() }
        binding.save.setOnClickListener { save() }
        lifecycleScope.launch { viewModel.state.collect { showResult() } }
    }

    /** The cut-out on the selected colour, or null while there is no cut-out. */
    fun result(): Bitmap? {
        val cutOut = viewModel.state.value.editingMaskBitmap ?: return null
        val bitmap = Bitmap.createBitmap(cutOut.width, cutOut.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.parseColor(colorController.selectedItem ?: BACKGROUND_COLORS.first()))
            drawBitmap(cutOut, 0f, 0f, null)
        }
        return bitmap
    }

    private fun showResult() {
        binding.preview.setImageBitmap(result() ?: viewModel.state.value.getEditingBitmap())
        binding.save.isEnabled = viewModel.state.value.editingMaskBitmap != null
    }

    private fun save() {
        val bitmap = result() ?: return
        lifecycleScope.launch {
            // A failed write leaves the screen open.
            val path = imageProcessor.saveBitmap(bitmap, Bitmap.CompressFormat.PNG) ?: return@launch
            setResult(RESULT_OK, Intent().putExtra("uri", Uri.fromFile(File(path))).putExtra("service", "remove_background"))
            finish()
        }
    }

    companion object {
        val BACKGROUND_COLORS = listOf(
            "#FFFFFF", "#000000", "#967BB6", "#9B4F96", "#DA70D6", "#FFC0CB",
            "#FFDAB9", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00",
            "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"
        )
    }
}
