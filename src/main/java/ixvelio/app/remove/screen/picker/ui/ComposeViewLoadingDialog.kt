/*
 * Keeps at most one loading dialog over the activity: show adds one only while none is held, and
 * dismiss removes it and clears the reference so the next show adds a fresh one.
 */
package ixvelio.app.remove.screen.picker.ui

import androidx.fragment.app.FragmentActivity
import app.popup.LoadingDialog
import kotlinx.coroutines.flow.MutableStateFlow

/** The asset picker's loading dialog, shown while visibilityFlow holds true. */
class ComposeViewLoadingDialog(private val activity: FragmentActivity) {
    val visibilityFlow = MutableStateFlow(false)
    private var dialog: LoadingDialog? = null

    fun show() {
        if (dialog != null) return
        dialog = LoadingDialog().also { it.show(activity.supportFragmentManager, null) }
    }

    fun dismiss() {
        // dismissAllowingStateLoss still works after the activity has saved its state; with no
        // dialog held nothing happens.
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}
