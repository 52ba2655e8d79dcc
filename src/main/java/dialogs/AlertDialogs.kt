package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A title and message with one OK button, which runs [onPositiveClick] and closes the dialog. */
fun Activity.showAlertDialog(title: String, message: String, onPositiveClick: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onPositiveClick() }
        .show()
}
