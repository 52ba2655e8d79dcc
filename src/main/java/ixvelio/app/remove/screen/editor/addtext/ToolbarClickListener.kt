/*
 * Handles toolbar taps, with mode choosing the action. Modes 0 to 2 set left, right or center
 * alignment through setFontFamily. Modes 3 to 5 and the else branch toggle bold, italic, underline
 * and strikethrough in styleState. Mode 6 turns the current state into an EditorTextStyle, returns
 * it with the typed text as RESULT_OK and finishes the activity.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.app.Activity
import android.content.Intent
import android.view.View
import kotlinx.coroutines.flow.update

class ToolbarClickListener(private val mode: Int, private val activity: EditorTextInputActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val textStyle : EditorTextStyle
        when(mode) {
            0 ->{
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.setFontFamily(TextAlignment.LEFT)
            }
            1 ->{
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.setFontFamily(TextAlignment.RIGHT)
            }
            2 -> {
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.setFontFamily(TextAlignment.CENTER)
            }
            3 -> {
                EditorTextInputActivity.keyboardOffset
                // Flips the current flag, so two taps restore the original.
                activity.viewModel.styleState.update { it.copy(isBold = !activity.viewModel.styleState.value.isBold) }
            }
            4 -> {
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.styleState.update { it.copy(isItalic = !activity.viewModel.styleState.value.isItalic) }
            }
            5 -> {
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.styleState.update { it.copy(isUnderline = !activity.viewModel.styleState.value.isUnderline) }
            }
            6 -> {
                val enteredText = activity.binding.edtText.text.toString()
                // Throws IllegalArgumentException when the "text_style" entry is absent. Its id is
                // reused so the caller can match the returned style to the one it sent.
                val originalStyle = requireNotNull(activity.viewModel.savedStateHandle.get<EditorTextStyle>("text_style"))
                val current = activity.viewModel.styleState.value
                // Arguments are positional and follow EditorTextStyle's constructor order: fontId
                // fills selectedFont and letterSpacing fills spacing. Any change to that order
                // must be mirrored here.
                textStyle = EditorTextStyle(originalStyle.id,
                    current.fontId,
                    current.textColor,
                    current.letterSpacing,
                    current.lineHeight,
                    current.textAlignment,
                    current.isBold,
                    current.isItalic,
                    current.isUnderline,
                    current.isStrikeThrough,
                    current.textOpacity,
                    current.strokeColor,
                    current.strokeOpacity,
                    current.strokeSize,
                    current.shadowColor,
                    current.shadowOpacity,
                    current.shadowBlur,
                    current.shadowAngle,
                    current.shadowDistance)

                // The receiver reads "text_value" as a String and "text_style" as the Parcelable
                // EditorTextStyle.
                val data = Intent().apply {

                    putExtra("text_value", enteredText)
                    putExtra("text_style", textStyle)
                }
                // The result is set before finish so the caller receives this data.
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
            else -> {EditorTextInputActivity.keyboardOffset
                // Covers mode 7 and any other unlisted value.
                activity.viewModel.styleState.update { it.copy(isStrikeThrough = !activity.viewModel.styleState.value.isStrikeThrough) }
            }
        }
    }

}
