package ixvelio.app.remove.screen.blurbg.editmask

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityEditMaskBinding
import app.editmask.EditMaskClickListener
import app.editmask.EditMaskImageLoader
import kotlinx.coroutines.launch
import listener.BrushMode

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
        binding.saveButton.setOnClickListener(EditMaskClickListener(this, 0))
        binding.closeButton.setOnClickListener(EditMaskClickListener(this, 1))
        binding.undoButton.setOnClickListener(EditMaskClickListener(this, 2))
        binding.redoButton.setOnClickListener(EditMaskClickListener(this, 3))
        binding.eraseButton.setOnClickListener { binding.editorCon.setBrushMode(BrushMode.ERASE) }
        binding.restoreButton.setOnClickListener { binding.editorCon.setBrushMode(BrushMode.RESTORE) }
        // Holding compare shows the photo as it was.
        binding.compareButton.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> binding.editorCon.setOriginalImageVisible(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.editorCon.setOriginalImageVisible(false)
            }
            true
        }
        lifecycleScope.launch { EditMaskImageLoader(this@EditMaskActivity).load() }
    }

    /** The brush size (SliderChangeListener2's last kind). */
    fun updateValue(size: Int) = binding.editorCon.setBrushSize(size.toFloat())
}
