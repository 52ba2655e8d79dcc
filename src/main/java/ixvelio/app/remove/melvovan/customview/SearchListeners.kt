package ixvelio.app.remove.melvovan.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/** Each edit of the search text refreshes the icons and tint and reaches the text listener. */
class SearchTextWatcher(private val searchView: SearchView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        searchView.updateClearIcon()
        searchView.updateSearchIcon()
        searchView.updateBackgroundTint()
        searchView.textChangeListener?.invoke(s?.toString().orEmpty())
    }
}

/** Focus in or out of the field refreshes the icons and tint. */
class SearchFocusChangeListener(private val searchView: SearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        searchView.updateClearIcon()
        searchView.updateSearchIcon()
        searchView.updateBackgroundTint()
    }
}

/** The keyboard's search action runs the search with the field's text and hides the keyboard. */
class SearchEditorActionListener(private val searchView: SearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        searchView.hideKeyboard()
        searchView.performSearch?.invoke(searchView.text)
        return true
    }
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
