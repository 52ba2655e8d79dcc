/*
 * Builds a search bar from app_search_view, made of an input field, a back-or-search icon, a clear
 * icon and the input container. Each of these is checked to exist at construction and kept in a
 * binding. The constructor attaches listener objects for clicks, text changes, editor actions and
 * focus changes, each given this view. Each of the three update methods derives one part of the
 * look from just two inputs: whether the field is focused and whether its text is blank. They can
 * therefore be called in any order whenever either input changes.
 */
package ixvelio.app.remove.melvovan.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import ixvelio.app.remove.R
import androidx.viewbinding.ViewBindings
import util.ClickUtils

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val binding: AppSearchViewBinding

    var performSearch: ((String) -> Unit)? = null

    init {
        // Passing this as the root attaches the inflated views directly to this frame, so the
        // lookups below search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.app_search_view, this)
        val edtInput = ViewBindings.findChildViewById<android.view.View>(this, R.id.edt_input) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.edt_input))
        val icBack = ViewBindings.findChildViewById<android.view.View>(this, R.id.ic_back) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_back))
        val icClear = ViewBindings.findChildViewById<android.view.View>(this, R.id.ic_clear) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_clear))
        val llInput = ViewBindings.findChildViewById<android.view.View>(this, R.id.ll_input) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ll_input))
        // ll_search is only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<android.view.View>(this, R.id.ll_search) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ll_search))
        binding = AppSearchViewBinding(this, edtInput, icBack, icClear, llInput)
        // Both icons share one listener class; the second argument, 0 for the clear icon and 1 for
        // the back icon, tells the two instances apart.
        ClickUtils.setOnSafeClickListener(icClear, SearchClearClickListener(this, 0))
        ClickUtils.setOnSafeClickListener(icBack, SearchClearClickListener(this, 1))
        edtInput.addTextChangedListener(SearchTextWatcher(this))
        edtInput.setOnEditorActionListener(SearchEditorActionListener(this))
        edtInput.setOnFocusChangeListener(SearchFocusChangeListener(this))
    }

    fun updateBackgroundTint() {
        // Example: an unfocused field holding only spaces counts as blank and gets white; focusing
        // the field or typing any non-space character switches to the #F9FAFB tint.
        val backgroundColor = if ((binding.editText as EditText).isFocused.not() && text.isBlank()) Color.WHITE else Color.parseColor("#F9FAFB")
        (binding.llInput as LinearLayout).backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    val text: String
        get() = (binding.editText as EditText).text.toString()

    var textChangeListener: ((String) -> Unit)? = null

    /**
     * The clear icon shows only when the text has a non-blank character and the field is focused;
     * in every other case it is GONE.
     */
    fun updateClearIcon() {
        (binding.icClear as ImageView).visibility = if (text.isBlank()) GONE else if ((binding.editText as EditText).isFocused) VISIBLE else GONE
    }

    fun updateSearchIcon() {
        // A blank, unfocused field shows the search icon; focus or any non-blank text swaps in the
        // back icon.
        if (text.isBlank() && (binding.editText as EditText).isFocused.not()) {
            (binding.icBack as ImageView).setImageResource(R.drawable.ic_search_gray_24dp)
        } else {
            (binding.icBack as ImageView).setImageResource(R.drawable.ic_back_white_24dp)
        }
    }
}
