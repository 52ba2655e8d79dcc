package span

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

/** Titles with the app's logo word in them. */
object SpanHelper {
    /** [text] with each occurrence of [logo] set bold at [sizeSp] sp; without one, the plain text. */
    fun withLogo(context: Context, text: String, logo: String, sizeSp: Float): CharSequence {
        val spannable = SpannableString(text)
        if (logo.isEmpty()) return spannable
        val size = (sizeSp * context.resources.displayMetrics.scaledDensity).toInt()
        var start = text.indexOf(logo)
        while (start >= 0) {
            val end = start + logo.length
            spannable.setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(logo, end)
        }
        return spannable
    }
}
