package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import calsatro.SaveButtonState
import calsatro.TabCallbacks
import ixvelio.app.remove.databinding.EditorBottomBarBinding

/**
 * Bottom action bar in the editor with an Apply button, a Done/counter button,
 * a close button and a title.
 */
class EditorBottomBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    // --- Properties ---

    private val binding = EditorBottomBarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Every button forwards to these callbacks; while null, taps do nothing.
     */
    var callbacks: TabCallbacks? = null

    // --- Initialization & Lifecycle ---

    init {
        binding.close.setOnClickListener {
            callbacks?.onClose()
        }

        binding.done.setOnClick {
            callbacks?.onConfirm()
        }
        // Null hides the counter badge on the apply button; only the done button gets a counter
        // through setCount.
        binding.apply.setCounter(null)

        binding.apply.setOnClick {
            callbacks?.onApply()
        }
    }

    // --- Public Methods ---

    /** Sets the done button to the ENABLE or DISABLE state. */
    fun setButtonDoneEnabled(isEnabled: Boolean) {
        // Maps the boolean onto the two SaveButtonState values; other states are only reachable on
        // the top bar.
        setButtonDoneState(if (isEnabled) SaveButtonState.ENABLE else SaveButtonState.DISABLE)
    }

    /** Updates the counter badge on the done button. Pass null to hide it. */
    fun setCount(count: Int?) {
        binding.done.setCounter(count)
    }

    /** Shows or hides the done button. */
    fun setDoneButtonVisible(isVisible: Boolean) {
        binding.done.isVisible = isVisible
    }

    fun setApplyButtonVisible(isVisible: Boolean) {
        binding.apply.isVisible = isVisible
    }

    /** Sets the title text displayed in the bottom bar. */
    fun setTitle(title: String) {
        binding.title.text = title
    }

    // --- Private Methods ---

    private fun setButtonDoneState(buttonSaveState: SaveButtonState) {
        binding.done.setState(buttonSaveState)
    }
}
