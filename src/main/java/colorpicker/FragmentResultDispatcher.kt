package colorpicker

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Hands a "color_picker" result to callback; kind 0 (the layer menus' ColorPickerBridge) passes the
 * colour without its leading '#', which editormenu.ActionDispatcher kind 0 puts back.
 */
class FragmentResultDispatcher(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val color = result.getString("color") ?: return
        callback(if (kind == 0) color.removePrefix("#") else color)
    }
}
