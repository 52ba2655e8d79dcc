package views

import android.view.View

/** Runs the action with the clicked view. */
fun View.setOnClick(action: (View) -> Any?) {
    setOnClickListener { action(it) }
}
