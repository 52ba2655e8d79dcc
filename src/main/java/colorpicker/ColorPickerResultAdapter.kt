package colorpicker

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/** Passes the colour of a "color_picker" result to [onColor]; a result without one is ignored. */
class ColorPickerResultAdapter(private val onColor: (String) -> Unit) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        result.getString("color")?.let(onColor)
    }
}
