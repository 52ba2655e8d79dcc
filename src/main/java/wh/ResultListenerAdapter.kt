package wh

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Hands a fragment result on to a callback. Kind 3 is the premium sheet's "premium_result": the
 * callback gets whether the user bought a plan ("bundle_premium_result", false when absent).
 */
class ResultListenerAdapter(
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            3 -> callback(result.getBoolean("bundle_premium_result", false))
            else -> callback(result)
        }
    }
}
