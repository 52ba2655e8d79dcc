package ixvelio.app.remove.melvovan.screen.cutout.editor

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.remove.scan.ImageProcessor
import app.remove.ui2.BaseActivity
import app.removebg.viewmodel.RemoveBackgroundViewModel
import databinding.ActivityMelvoVanRemoveBackgroundBinding
import editor.actions.BackgroundGenerationSubmitter
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Template cut-out: the photo ("uri" extra) has its subject detected and its background removed
 * by the backend; backgrounds are generated around the cut-out from a prompt, and done applies
 * the chosen one behind the cut-out, saves it and gives it back as "uri" with service
 * "background_generation".
 */
class MelvoVanRemoveBackgroundMainEditorActivity : BaseActivity() {
    private val imageProcessor: ImageProcessor by inject()
    override val viewModel: RemoveBackgroundViewModel by viewModel()
    val generator: BackgroundGenerationSubmitter by viewModel()
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityMelvoVanRemoveBackgroundBinding.inflate(layoutInflater) }

    /** The generated backgrounds, newest last, and the one applied. */
    val backgrounds = mutableListOf<Uri>()
    var selected: Uri? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model reads the original as it is created, so the original is set first.
        intent.getParcelableExtra<Uri>("uri")?.let { uri ->
            imageProcessor.originalFile = if (uri.scheme == "file") File(uri.path.orEmpty()) else imageProcessor.createTempFile().also { file ->
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.generate.setOnClickListener { generate(binding.prompt.text.toString()) }
        binding.btnDone.setOnClickListener { applySelected() }
        // Holding compare shows the original photo.
        binding.compareButton.setOnTouchListener { view, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> { view.isPressed = true; binding.editorView.setImageBitmap(viewModel.state.value.getEditingBitmap()) }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { view.isPressed = false; showPreview() }
            }
            true
        }
        lifecycleScope.launch { viewModel.state.collect { showPreview() } }
        // A failed generation shows the error popup.
        lifecycleScope.launch { generator.errorState.collect { handleErrorState(it) } }
    }

    private fun cutOut(): Bitmap? = viewModel.state.value.editingMaskBitmap

    /** The brush size a size slider sets (SliderChangeListener2 kind 2); this screen's preview has no brush, so it is only kept. */
    var canvasSize: Int = 0
        private set

    fun setCanvasSize(size: Int) {
        canvasSize = size
    }

    private fun showPreview() {
        binding.editorView.setImageBitmap(applied() ?: cutOut() ?: viewModel.state.value.getEditingBitmap())
        // Done is enabled only once a generated background is chosen for the cut-out.
        binding.btnDone.isEnabled = cutOut() != null && selected != null
        binding.generate.isEnabled = cutOut() != null
    }

    /** Generates a background for the cut-out from prompt; a failed generation adds nothing. */
    fun generate(prompt: String) {
        val cutOut = cutOut() ?: return
        if (prompt.isBlank()) return
        lifecycleScope.launch {
            val uri = generator.generateBackground(prompt, AspectRatio(cutOut.width, cutOut.height), cutOut) ?: return@launch
            backgrounds.add(uri)
            binding.results.addView(ImageView(this@MelvoVanRemoveBackgroundMainEditorActivity).apply {
                layoutParams = LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageURI(uri)
                setOnClickListener { select(uri) }
            })
            select(uri)
        }
    }

    fun select(uri: Uri) {
        selected = uri
        showPreview()
    }

    /** The chosen background under the cut-out at the photo's size; null until both exist. */
    private fun applied(): Bitmap? {
        val cutOut = cutOut() ?: return null
        val background = selected?.path?.let { BitmapFactory.decodeFile(it) } ?: return null
        val result = Bitmap.createBitmap(cutOut.width, cutOut.height, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            drawBitmap(background, null, Rect(0, 0, cutOut.width, cutOut.height), Paint(Paint.FILTER_BITMAP_FLAG))
            drawBitmap(cutOut, 0f, 0f, null)
        }
        return result
    }

    /** The applied background saved and given back. */
    private fun applySelected() {
        val result = applied() ?: return
        lifecycleScope.launch {
            // A failed write leaves the screen open.
            val path = imageProcessor.saveBitmap(result, Bitmap.CompressFormat.PNG) ?: return@launch
            setResult(RESULT_OK, Intent().putExtra("uri", Uri.fromFile(File(path))).putExtra("service", "background_generation"))
            finish()
        }
    }
}
