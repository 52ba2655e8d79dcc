package clicks

import android.view.View

/** A click listener that drops repeated taps, as [setOnSingleClickListener] does. */
fun View.clickWithDebounce(action: (View) -> Unit) = setOnSingleClickListener(action)
