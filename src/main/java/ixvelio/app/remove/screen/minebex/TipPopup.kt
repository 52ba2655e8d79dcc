package ixvelio.app.remove.screen.minebex

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.minebex.state.MineBexViewBinder
import ixvelio.app.remove.R

/**
 * The collage screen's tip (layout popup_collage_tip, bound by MineBexViewBinder kind 0). A tap
 * outside closes it for this visit only; its OK button (MineBexClickListener kind 1) closes it for good.
 */
class TipPopup(private val activity: MineBexActivity) {
    val view: View = activity.layoutInflater.inflate(R.layout.popup_collage_tip, null)
    private val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

    init {
        MineBexViewBinder(activity, 0).invoke(view)
        window.isOutsideTouchable = true
        window.setOnDismissListener { if (activity.tipPopup === this) activity.tipPopup = null }
    }

    val isShowing: Boolean get() = window.isShowing

    /** Shows the tip over the screen once its views are laid out. */
    fun show(anchor: View) {
        anchor.post {
            if (!activity.isFinishing && anchor.isAttachedToWindow) window.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }

    /** Closes the tip; unless [showAgain], later visits of the screen don't show it. */
    fun dismiss(showAgain: Boolean) {
        if (!showAgain) prefs(activity).edit().putBoolean(KEY_SEEN, true).apply()
        window.dismiss()
    }

    companion object {
        private const val KEY_SEEN = "collage_tip_seen"

        private fun prefs(context: Context) = context.getSharedPreferences("collage_tip", Context.MODE_PRIVATE)

        /** Whether the tip was closed with its OK button before. */
        fun isSeen(context: Context): Boolean = prefs(context).getBoolean(KEY_SEEN, false)
    }
}
