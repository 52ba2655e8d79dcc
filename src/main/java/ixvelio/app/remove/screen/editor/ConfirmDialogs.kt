package ixvelio.app.remove.screen.editor

import app.remove.ui2.BaseActivity

/** The base confirm dialog with its default title and buttons, around [body]. */
fun BaseActivity.showConfirmDialogWithDefaults(body: String, onConfirm: () -> Any?, onCancel: () -> Any?) {
    showConfirmDialog(message = body, onOk = { onConfirm() }, onCancel = { onCancel() })
}
