package clicks

import android.view.View

/** Runs action on a click, a repeated tap within 500 ms ignored (setOnSingleClickListener). */
fun View.click(action: (View) -> Unit) = setOnSingleClickListener(action)
