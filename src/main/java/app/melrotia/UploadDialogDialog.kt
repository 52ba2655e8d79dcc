package app.melrotia

import android.app.Dialog
import android.content.Context

/** The upload dialog's window: full screen over a dimmed background, closed only from its button. */
class UploadDialogDialog(context: Context, theme: Int) : Dialog(context, theme) {
    init {
        setCanceledOnTouchOutside(false)
    }
}
