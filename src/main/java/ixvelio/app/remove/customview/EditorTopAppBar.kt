package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import calsatro.SaveButtonState
import calsatro.TopAppBarCallbacks
import ixvelio.app.remove.databinding.TopAppBarBinding

/**
 * Top app bar in the editor, containing undo/redo buttons, a back button, and a save button.
 */
class EditorTopAppBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    // --- Properties ---

    var onClicksListener: TopAppBarCallbacks? = null

    /**
     * Assigned in init, which runs after the property initializer above, so backButton must not be
     * read before construction ends.
     */
    private val binding: TopAppBarBinding

    val backButton: View
        get() = binding.imgBack

    // --- Initialization & Lifecycle ---

    init {
        // UI setup
        binding = TopAppBarBinding.inflate(LayoutInflater.from(context), this)

        // Setup listeners
        binding.imgBack.setOnClickListener {
            // All taps are ignored while onClicksListener is null.
            onClicksListener?.onBackClick()
        }

        binding.btnUndo.setOnClickListener {
            onClicksListener?.onUndoClick()
        }

        // Returning true consumes the long press, so the plain undo click does not also fire.
        binding.btnUndo.setOnLongClickListener {
            onClicksListener?.onUndoLongClick()
            true
        }

        binding.btnRedo.setOnClickListener {
            onClicksListener?.onRedoClick()
        }

        binding.tvSave.setOnClick {
            onClicksListener?.onSaveClick()
        }
    }

    // --- Public Methods ---

    /** Enables or disables the undo button. */
    fun setUndoButtonEnabled(isEnabled: Boolean) {
        binding.btnUndo.isEnabled = isEnabled
    }

    /** Enables or disables the redo button. */
    fun setRedoButtonEnabled(isEnabled: Boolean) {
        binding.btnRedo.isEnabled = isEnabled
    }

    /** Shows or hides the save button. */
    fun setSaveButtonVisible(isVisible: Boolean) {
        binding.tvSave.isVisible = isVisible
    }

    /** Updates the save button count badge. */
    fun setSaveCount(count: Int?) {
        binding.tvSave.setCounter(count)
    }

    /** Shows or hides the back button. */
    fun setBackButtonVisible(isVisible: Boolean) {
        binding.imgBack.isVisible = isVisible
    }

    /** Sets the state of the save button. */
    fun setSaveButtonState(state: SaveButtonState) {
        binding.tvSave.setState(state)
    }

    /** Enables or disables the back button. */
    fun setBackButtonEnabled(isEnabled: Boolean) {
        binding.imgBack.isEnabled = isEnabled
    }

    /** Sets the back button icon resource. */
    fun setBackIconRes(iconRes: Int) {
        binding.imgBack.setImageResource(iconRes)
    }

    /** Sends back taps to onBack; the other buttons keep going to the callbacks set before. */
    fun setOnClicksListener(onBack: () -> Unit) {
        val others = onClicksListener
        onClicksListener = object : TopAppBarCallbacks {
            override fun onBackClick() = onBack()
            override fun onUndoClick() { others?.onUndoClick() }
            override fun onUndoLongClick() { others?.onUndoLongClick() }
            override fun onRedoClick() { others?.onRedoClick() }
            override fun onSaveClick() { others?.onSaveClick() }
        }
    }
}
