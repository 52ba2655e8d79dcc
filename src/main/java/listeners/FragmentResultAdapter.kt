package listeners

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import ixvelio.app.remove.screen.picker.PermissionOption

/**
 * Fragment result listener that hands a sheet's result on to a callback. Kind 1 is the
 * "update_permission" result of UpdatePermissionBottomSheet: its "selected_option" becomes a
 * PermissionOption.
 */
class FragmentResultAdapter(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            1 -> callback(PermissionOption.entries[result.getInt("selected_option")])
            else -> callback(result)
        }
    }
}
