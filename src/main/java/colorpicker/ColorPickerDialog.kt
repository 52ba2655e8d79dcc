package colorpicker

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * Asks for a colour as hex digits and hands it back as the "color_picker" fragment result, under
 * "color" as "#RRGGBB" or "#AARRGGBB"; input that is no colour gives no result.
 */
class ColorPickerDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { hint = "#FFFFFF" }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.editor_color_picker_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> deliver(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun deliver(text: String) {
        val hex = if (text.startsWith("#")) text else "#$text"
        val color = try {
            Color.parseColor(hex)
        } catch (e: IllegalArgumentException) {
            return
        }
        val value = if (hex.length == 9) String.format("#%08X", color) else String.format("#%06X", color and 0xFFFFFF)
        parentFragmentManager.setFragmentResult("color_picker", bundleOf("color" to value))
    }
}
