package ixvelio.app.remove.screen.blurbg.editmask

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityEditMaskBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import listener.BrushMode
import java.io.File
import kotlin.coroutines.resume

/**
 * The mask editor of blur background: the photo ("extra_image_uri") under its cut-out
 * ("extra_mask_uri"), erase and restore brushes with undo and redo; save hands the edited cut-out
 * back under "extra_mask_uri".
 */
class EditMaskActivity : AppCompatActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityEditMaskBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        binding.undoButton.setOnClickListener { if (binding.editorView.canUndo()) binding.editorView.undo() }
        binding.redoButton.setOnClickListener { if (binding.editorView.canRedo()) binding.editorView.redo() }
        binding.saveButton.setOnClickListener { lifecycleScope.launch { saveMask() } }
        binding.eraseButton.setOnClickListener { binding.editorView.setBrushMode(BrushMode.ERASE) }
        binding.restoreButton.setOnClickListener { binding.editorView.setBrushMode(BrushMode.RESTORE) }
        // Holding compare shows the photo as it was.
        binding.compareButton.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> binding.editorView.setOriginalImageVisible(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.editorView.setOriginalImageVisible(false)
            }
            true
        }
        lifecycleScope.launch { load() }
    }

    /** The mask is set only after the photo, and the erase brush only after both load. */
    private suspend fun load() {
        val image = intent.getParcelableExtra<Uri>("extra_image_uri") ?: throw IllegalArgumentException("Required value was null.")
        val mask = intent.getParcelableExtra<Uri>("extra_mask_uri") ?: throw IllegalArgumentException("Required value was null.")
        val bitmap = decode(image) ?: return
        binding.editorView.setInitialImageBitmap(bitmap)
        val maskBitmap = decode(mask) ?: return
        binding.editorView.setMaskBitmap(maskBitmap)
        binding.editorView.setBrushMode(BrushMode.ERASE)
    }

    private suspend fun decode(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
    }

    /** Writes the edited cut-out as PNG and returns its uri; with nothing drawn it just closes. */
    suspend fun saveMask() {
        val mask = suspendCancellableCoroutine<Bitmap?> { cont -> binding.editorView.fetchResultMask { cont.resume(it) } }
        if (mask == null) {
            finish()
            return
        }
        val uri = withContext(Dispatchers.IO) {
            val file = File(cacheDir, "edited_mask_${System.currentTimeMillis()}.png")
            file.outputStream().use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        }
        setResult(RESULT_OK, Intent().putExtra("extra_mask_uri", uri))
        finish()
    }
}
