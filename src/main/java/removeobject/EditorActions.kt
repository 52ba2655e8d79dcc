package removeobject

import editor.EditorAction

/** Scan the photo for objects again. */
sealed class FetchObjectsAction : EditorAction {
    object FetchObjects : FetchObjectsAction()
}

/** Erase the current selection and brush strokes. */
sealed class SubmitEraseAction : EditorAction {
    object SubmitErase : SubmitEraseAction()
}

/** Erase once more at the best quality. */
sealed class SuperEraseAction : EditorAction {
    object SubmitBestErase : SuperEraseAction()
}

enum class EraseQuality { STANDARD, BEST }

/** The error popup of the remove-object screen, Idle when none is to be shown. */
sealed class ErrorDialogState {
    object Idle : ErrorDialogState()
    data class ShowErrorDialog(val errorCode: Int) : ErrorDialogState()
    /** A popup whose confirm button runs action again. */
    data class ShowConfirmDialog(val isNetworkError: Boolean, val action: EditorAction?) : ErrorDialogState()
}
