package app.popup

/**
 * One button of a MessageDialog: its label and what a click does before the dialog closes.
 */
open class DialogCallbacks(val label: String?, val onClick: (() -> Unit)? = null) {
    /** Runs the click action for the dialog that shows this button. */
    fun onDialogAction(dialog: android.app.Dialog?) {
        onClick?.invoke()
    }
}
