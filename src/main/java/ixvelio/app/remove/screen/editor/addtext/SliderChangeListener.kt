/*
 * Routes one slider's value into the view model's styleState flow, and mode picks which field
 * receives it, so each slider gets its own instance. Every branch uses update to copy the current
 * state with a single field changed, replacing the flow's value. fromUser is ignored, so changes
 * made in code also write state.
 */
package ixvelio.app.remove.screen.editor.addtext

import com.google.android.material.slider.BaseOnChangeListener
import kotlinx.coroutines.flow.update

class SliderChangeListener(private val mode : Int, private val activity : EditorTextInputActivity) : BaseOnChangeListener<Any> {
    override fun onValueChange(slider: Any, value: Float, fromUser: Boolean) {
        val activity = activity
        when(mode) {
            0 ->{
                EditorTextInputActivity.keyboardOffset
                // Mode 0 sets the shadow distance.
                activity.viewModel.styleState.update { it.copy(shadowDistance = value) }
            }
            1 ->{
                EditorTextInputActivity.keyboardOffset
                // lineHeight is an Int, so the value is truncated: 120.7 becomes 120.
                activity.viewModel.styleState.update { it.copy(lineHeight = value.toInt()) }
            }
            2 ->{
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.styleState.update { it.copy(textOpacity = value) }
            }
            3 ->{
                EditorTextInputActivity.keyboardOffset
                // Truncated to Int like lineHeight: 2.9 becomes 2.
                activity.viewModel.styleState.update { it.copy(letterSpacing = value.toInt()) }
            }
            4 ->{
                EditorTextInputActivity.keyboardOffset
                // Modes 4 and 5 drive the stroke, and 6 and 7 drive the shadow.
                activity.viewModel.styleState.update { it.copy(strokeOpacity = value) }
            }
            5 ->{
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.styleState.update { it.copy(strokeSize = value) }
            }
            6 ->{
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.styleState.update { it.copy(shadowOpacity = value) }
            }
            7 ->{
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.styleState.update { it.copy(shadowBlur = value) }
            }
            else -> {
                EditorTextInputActivity.keyboardOffset
                // Covers mode 8 and any other unlisted value, including negatives.
                activity.viewModel.styleState.update { it.copy(shadowAngle = value) }
            }
        }
    }

}
