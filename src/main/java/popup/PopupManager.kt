package popup

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Shows one hint popup at a time anchored to a view; showing another, or dismissPopup, closes
 * the last. A dialog can register itself as the current popup with setCurrent.
 */
object PopupManager {
    private var current: (() -> Unit)? = null

    fun show(anchor: View, type: PopupType, gravity: Int, provider: ProgressRemoveObjectProvider) {
        dismissPopup()
        val window = PopupWindow(provider.createView(anchor.context, type), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = true
        window.showAsDropDown(anchor, 0, 0, gravity)
        current = { window.dismiss() }
    }

    fun setCurrent(dismiss: () -> Unit) {
        dismissPopup()
        current = dismiss
    }

    fun dismissPopup() {
        current?.invoke()
        current = null
    }
}
