/*
 * A composable row-content lambda that draws a text label from the `common_try_now` string
 * resource. `index` only picks the branch, and both branches currently render identical text. Two
 * shared instances are exposed so callers can reuse them instead of allocating a new lambda.
 */
package app.eraser.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.StringResources_androidKt
import ixvelio.app.remove.R

class ButtonContentLambda(val index: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        when (index) {
            // Skips the whole group when the change flags in `p3` allow it and the composer
            // reports it is skipping, which leaves the previously composed text in place.
            0 -> if ((p3 and 0x11) == 16 && p2.skipping) {
                p2.skipToGroupEnd()
            } else {
                TextKt.`Text--4IGK_g`(StringResources_androidKt.stringResource(R.string.common_try_now, p2, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
            else -> if ((p3 and 0x11) == 16 && p2.skipping) {
                p2.skipToGroupEnd()
            } else {
                TextKt.`Text--4IGK_g`(StringResources_androidKt.stringResource(R.string.common_try_now, p2, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070)
            }
        }
    }
    /**
     * The two shared instances differ only in `index`, so either one renders the same label.
     */
    companion object {
        @JvmField
        val TRY_NOW: ButtonContentLambda = ButtonContentLambda(0)
        @JvmField
        val TRY_NOW_ALTERNATE: ButtonContentLambda = ButtonContentLambda(1)
    }
}
