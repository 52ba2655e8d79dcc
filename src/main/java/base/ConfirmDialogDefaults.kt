package base

import app.remove.ui2.BaseActivity

/**
 * Shows the screen's confirm dialog (title, message, cancel and confirm) and makes it PopupManager's
 * current popup, so PopupManager.dismissPopup closes it. The drawables stand for the buttons' icons;
 * the dialog shows its own.
 */
fun BaseActivity.showConfirmDialogWithDefaults(
    title: String?,
    message: String?,
    cancelDrawable: Int? = null,
    confirmDrawable: Int? = null,
    onConfirmClickListener: () -> Unit,
    onCancelClickListener: () -> Unit,
) {
    showConfirmDialog(title = title ?: "", message = message, onOk = onConfirmClickListener, onCancel = onCancelClickListener)
    val dialog = confirmDialog
    popup.PopupManager.setCurrent { dialog?.dismissAllowingStateLoss() }
}
