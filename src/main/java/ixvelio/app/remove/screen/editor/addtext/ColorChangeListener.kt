package ixvelio.app.remove.screen.editor.addtext

/**
 * Mode 0 sets the text color, 1 the stroke color, and any other value sets the shadow color.
 */
class ColorChangeListener(private val mode: Int, private val activity: EditorTextInputActivity) : (String) -> Unit {
    override fun invoke(colorHex: String) {
        when(mode){
            0 -> {
                EditorTextInputActivity.keyboardOffset
                // The picker supplies the hex digits without the leading '#', so it is added
                // before the value reaches the view model.
                activity.viewModel.setTextColor("#"+colorHex)
            }
            1 -> {
                activity.viewModel.setStrokeColor("#"+colorHex)
                EditorTextInputActivity.keyboardOffset
            }
            else -> {
                EditorTextInputActivity.keyboardOffset
                activity.viewModel.setShadowColor("#"+colorHex)
            }
        }
    }

}
