package app.result

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/** Hands a result to the listener the fragment's manager holds under [key]. */
object FragmentResults {
    fun setResult(result: Bundle, key: String, fragment: Fragment) {
        fragment.setFragmentResult(key, result)
    }
}
