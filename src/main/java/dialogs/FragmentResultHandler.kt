package dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Fragment result of a dialog with two buttons; kind 7 is the pro preset popup (ProPresetClickListener):
 * "click_action" "action_subscribe" runs [onPositive], "action_remove_preset" [onNegative].
 */
class FragmentResultHandler(
    private val kind: Int,
    private val onPositive: () -> Any?,
    private val onNegative: () -> Any?,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getString("click_action") == "action_subscribe") onPositive() else onNegative()
    }
}
