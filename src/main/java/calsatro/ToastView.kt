/*
 * Shows a ToastSpec as a text view pinned to the top of the activity's content frame. The static
 * show builds the view, stores it in the instance's view field, adds it and logs the launch event.
 * A tap and a delayed main-thread task can each remove it. Whichever runs first logs its own
 * event; the other then finds no parent and does nothing.
 */
package calsatro

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import toast.ToastSpec

/**
 * An in-app toast: a message with its icon at the top of the activity's content, gone after two
 * seconds or when tapped.
 */
class ToastView(val spec: ToastSpec) {

    var view: TextView? = null
        private set

    companion object {
        private const val AUTO_DISMISS_MILLIS = 2000L

        @JvmStatic
        fun show(toast: ToastView, activity: Activity) {
            // An activity without a content frame gets no toast, logs nothing and leaves view
            // null.
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            val spec = toast.spec
            val textView = TextView(activity).apply {
                text = spec.message
                setTextColor(Color.WHITE)
                // Any type other than SUCCESS, here WARNING, gets the red background.
                setBackgroundColor(if (spec.type == ToastType.SUCCESS) Color.rgb(46, 125, 50) else Color.rgb(198, 40, 40))
                setPadding(32, 24, 32, 24)
                if (spec.iconRes != 0) setCompoundDrawablesWithIntrinsicBounds(spec.iconRes, 0, 0, 0)
            }
            toast.view = textView
            content.addView(
                textView,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
            )
            spec.launchEvent?.log()
            textView.setOnClickListener {
                if (textView.parent != null) {
                    content.removeView(textView)
                    spec.tapCloseEvent?.log()
                }
            }
            Handler(Looper.getMainLooper()).postDelayed({
                if (textView.parent != null) {
                    content.removeView(textView)
                    spec.autoDismissEvent?.log()
                }
            }, AUTO_DISMISS_MILLIS)
        }
    }
}
