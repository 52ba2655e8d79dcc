package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a bottom panel above the navigation bar: its bottom padding is the bar's height plus [extra] pixels. */
fun View.fitNavigationBar(extra: Float) {
    val start = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, start + bar.bottom + extra.toInt())
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
