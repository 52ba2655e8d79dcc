/*
 * A callable that, when invoked, hides the activity's vUnlockPro view for kind 0 and finishes the
 * activity for any other kind.
 */
package app.enhance

import android.view.View
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

class EnhanceActivityAction(
    private val activity: EnhanceImageActivity,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.binding.vUnlockPro
                    .visibility = View.GONE
            }

            else -> {
                activity.finish()
            }
        }
    }
}
