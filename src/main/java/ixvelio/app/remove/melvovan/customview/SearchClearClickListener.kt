package ixvelio.app.remove.melvovan.customview

import android.view.View

// action 0 only clears the text; any other action toggles between focusing the empty field and clearing it
class SearchClearClickListener(private val searchView: SearchView, private val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> searchView.binding.editText.text.clear()
            else -> {
                // A focused but empty field counts as active, so a second tap dismisses it rather
                // than refocusing.
                if (searchView.text.isNotBlank() || searchView.binding.editText.isFocused) {
                    searchView.binding.editText.text.clear()
                    searchView.binding.editText.clearFocus()
                    searchView.hideKeyboard()
                } else {
                    searchView.binding.editText.requestFocus()
                    searchView.binding.editText.showKeyboard()
                }
            }
        }
    }
}
