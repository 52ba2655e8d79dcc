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
import androidx.appcompat.widget.y2_2
import androidx.core.app.a1_2
import com.google.android.material.datepicker.j
import ixvelio.app.remove.R
import utils.ClickUtils

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val binding: a1_2

    var performSearch: ((String) -> Unit)? = null

    init {
        // Inflating with this view as root attaches the layout directly, so lookups below search
        // this view.
        LayoutInflater.from(context).inflate(R.layout.app_search_view, this)
        val edtInput = ag.b_2.h(R.id.edt_input, this) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.edt_input))
        val icBack = ag.b_2.h(R.id.ic_back, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_back))
        val icClear = ag.b_2.h(R.id.ic_clear, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ic_clear))
        val llInput = ag.b_2.h(R.id.ll_input, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ll_input))
        // The search row is only checked for presence and is not kept in the binding.
        ag.b_2.h(R.id.ll_search, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ll_search))
        // The trailing 23 is passed to the binding constructor; the fields used later are b for
        // input, c for the back icon, d for clear and e for the input row.
        binding = a1_2(this, edtInput, icBack, icClear, llInput, 23)
        ClickUtils.setClickListener(icClear, SearchClearClickListener(this, 0))
        ClickUtils.setClickListener(icBack, SearchClearClickListener(this, 1))
        edtInput.addTextChangedListener(y2_2(this, 2))
        edtInput.setOnEditorActionListener(SearchEditorActionListener(this))
        edtInput.setOnFocusChangeListener(j(this, 3))
    }

    fun updateBackgroundTint() {
        // White shows only when the field is unfocused and blank; focus or any text gives the
        // light gray tint.
        val backgroundColor = if ((binding.b as EditText).isFocused.not() && text.isBlank()) Color.WHITE else Color.parseColor("#F9FAFB")
        (binding.e as LinearLayout).backgroundTintList = ColorStateList.valueOf(backgroundColor)
    }

    val text: String
        get() = (binding.b as EditText).text.toString()

    var textChangeListener: ((String) -> Unit)? = null

    fun updateClearIcon() {
        (binding.d as ImageView).visibility = if (text.isBlank()) GONE else if ((binding.b as EditText).isFocused) VISIBLE else GONE
    }

    fun updateSearchIcon() {
        // The search icon appears only in the idle state, blank and unfocused; otherwise the back
        // arrow shows.
        if (text.isBlank() && (binding.b as EditText).isFocused.not()) {
            (binding.c as ImageView).setImageResource(R.drawable.ic_search_gray_24dp)
        } else {
            (binding.c as ImageView).setImageResource(R.drawable.ic_back_white_24dp)
        }
    }
}
