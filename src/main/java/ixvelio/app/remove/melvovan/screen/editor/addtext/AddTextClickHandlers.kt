package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import analytics.AnalyticsHolder
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * The add-text dialog's clicks and style picks by [kind]: 0 Cancel, 1 a style of the full grid,
 * 2 Done, 3 close of the style grid, 4/5/6 centre/start/end alignment, 7 a style of the short strip,
 * 8 "see all" (the grid). Done hands the text back under the request key [REQUEST_KEY], which the
 * layer editor's showAddTextDialog listens on.
 */
class AddTextClickHandlers(private val fragment: AddTextDialogFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> fragment.dismiss()
            1, 7 -> fragment.selectStyle(arg as TextItem)
            2 -> {
                val text = fragment.editText.text.toString()
                // Nothing typed means nothing to add: the dialog closes without a result.
                if (text.isNotBlank()) {
                    val item = fragment.selectedStyle.copy(
                        text = text,
                        textSize = fragment.binding.sliderTextSize.value,
                        gravity = fragment.editText.gravity,
                    )
                    fragment.setFragmentResult(REQUEST_KEY, bundleOf(KEY_TEXT_ITEM to item, KEY_IS_EDITING to fragment.isEditing))
                }
                fragment.dismiss()
            }
            3 -> {
                fragment.editText.isEnabled = true
                fragment.binding.rcvStyles.isVisible = false
                fragment.binding.llBottomKeyboard.isVisible = true
                fragment.editText.requestFocus()
            }
            4 -> fragment.updateGravity(Gravity.CENTER)
            5 -> fragment.updateGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            6 -> fragment.updateGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            else -> {
                fragment.lockEditor()
                AnalyticsHolder.get().logEvent("SNAP_BG_TEXT_EDITOR_CLICK_SHOW_ALL", Bundle())
            }
        }
    }

    companion object {
        const val REQUEST_KEY = "AddTextDialogFragment"
        const val KEY_TEXT_ITEM = "text_item"
        const val KEY_IS_EDITING = "is_editing"
    }
}

/** Focus on the text field brings the keyboard panel back in place of the style grid. */
class AddTextFocusListener(private val fragment: AddTextDialogFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.binding.rcvStyles.isVisible = false
            fragment.binding.llBottomKeyboard.isVisible = true
        }
    }
}

/** Done is offered only while the text field holds some text. */
class AddTextWatcher(private val fragment: AddTextDialogFragment) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: android.text.Editable?) {
        fragment.binding.tvDone.isEnabled = !s.isNullOrBlank()
    }
}
