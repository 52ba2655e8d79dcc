package ixvelio.app.remove.screen.removebg.editor

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.listener.BlockViewMessageCoroutine
import app.listener.hideBlockView
import app.removebg.viewmodel.RemoveBackgroundViewModel
import calsatro.TabCallbacks
import databinding.FragmentRemoveBackgroundMainEditorBinding
import ixvelio.app.remove.screen.removebg.RemoveBackgroundActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listener.BrushMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.launchOnViewLifecycle

/**
 * The first step of remove background: the blocking view while the backend cuts the photo out (a
 * retry when it fails), then the cut-out under erase and restore brushes with undo, redo, compare
 * and the brush size; Done hands the edited cut-out on to the background editor.
 */
class RemoveBackgroundMainEditorFragment : Fragment() {
    /** Set between onCreateView and onDestroyView. */
    var binding: FragmentRemoveBackgroundMainEditorBinding? = null
    val viewModel: RemoveBackgroundViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRemoveBackgroundMainEditorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.eraseButton.setOnClickListener { binding.editorView.setBrushMode(BrushMode.ERASE) }
        binding.restoreButton.setOnClickListener { binding.editorView.setBrushMode(BrushMode.RESTORE) }
        binding.undoButton.setOnClickListener { if (binding.editorView.canUndo()) binding.editorView.undo() }
        binding.redoButton.setOnClickListener { if (binding.editorView.canRedo()) binding.editorView.redo() }
        binding.sizeSlider.addOnChangeListener { _, value, _ -> setPreviewSize(value.toInt()) }
        // Holding compare shows the photo as it was.
        binding.compareButton.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> binding.editorView.setOriginalImageVisible(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.editorView.setOriginalImageVisible(false)
            }
            binding.compareButton.isPressed = when (event.action and MotionEvent.ACTION_MASK) { MotionEvent.ACTION_DOWN -> true; MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> false; else -> binding.compareButton.isPressed }
            true
        }
        binding.btnRetry.setOnClickListener { viewModel.removeBackground() }
        binding.bottomBar.setButtonDoneEnabled(false)
        binding.bottomBar.callbacks = object : TabCallbacks {
            override fun onClose() = requireActivity().onBackPressedDispatcher.onBackPressed()
            override fun onConfirm() = showEditor()
            override fun onApply() {}
        }
        // The blocking view while the cut-out is made; once it ends without a cut-out, the retry.
        launchOnViewLifecycle {
            viewModel.state.map { it.progressLoading to (it.editingMaskBitmap != null) }.distinctUntilChanged().collect { (loading, cutOut) ->
                if (loading != null) {
                    BlockViewMessageCoroutine(loading.messageRes, this@RemoveBackgroundMainEditorFragment)()
                } else {
                    hideBlockView(this@RemoveBackgroundMainEditorFragment)
                    this@RemoveBackgroundMainEditorFragment.binding!!.btnRetry.isVisible = !cutOut
                }
            }
        }
        // The photo under its cut-out, erased first.
        launchOnViewLifecycle {
            viewModel.state.map { it.editingMaskBitmap }.distinctUntilChanged().collect { cutOut ->
                val editor = this@RemoveBackgroundMainEditorFragment.binding!!
                val photo = viewModel.state.value.getEditingBitmap()
                if (cutOut != null && photo != null) {
                    editor.editorView.setInitialImageBitmap(photo)
                    editor.editorView.setMaskBitmap(cutOut)
                    editor.editorView.setBrushMode(BrushMode.ERASE)
                }
                editor.bottomBar.setButtonDoneEnabled(cutOut != null)
            }
        }
    }

    /** The brush size, in the slider's units. */
    fun setPreviewSize(size: Int) {
        binding?.editorView?.setBrushSize(size.toFloat())
    }

    /** Writes the edited cut-out and opens the background editor on it; nothing before the cut-out exists. */
    fun showEditor() {
        val binding = binding ?: return
        if (viewModel.state.value.editingMaskBitmap == null) return
        binding.editorView.fetchResultMask { cutOut ->
            if (cutOut != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.settings.saveBitmap(cutOut, Bitmap.CompressFormat.PNG)?.let { (activity as? RemoveBackgroundActivity)?.showEditor(it) }
                }
            }
        }
    }
}
