package app.editor.state

import android.content.res.Configuration
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState

/**
 * Horizontal offset that follows the slider percentage across the screen width.
 */
class OffsetLambda(
    val configuration: Configuration,
    val sliderPercent: ParcelableSnapshotMutableFloatState,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val density = p1 as d3.b_2
        when (kind) {
            0 -> {
                // The slider percentage runs from 0 to 100. For example, 50 percent on a 400 dp
                // wide screen gives half the screen width in pixels.
                val fraction = sliderPercent.l() / 100.0f
                return d3.h_2(com.android.billingclient.api.p_2.a((density.k0(configuration.screenWidthDp) * fraction).toInt(), 0))
            }
            else -> {
                val fraction = sliderPercent.l() / 100.0f
                // Same as kind 0, but shifted 16 dp to the left so the slider handle is centred on
                // the split line rather than starting at it.
                return d3.h_2(com.android.billingclient.api.p_2.a((density.k0(configuration.screenWidthDp) * fraction - density.k0(16)).toInt(), 0))
            }
        }
    }
}
