package app.editor.state

import android.os.Bundle

class SliderCallbacks(
    val sliderOffset: w0.w0_2,
    val isSliding: w0.w0_2,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val x = o1.b_2.d((p1 as b2.r_2).c)
                // This is the signed horizontal gap between the handle and the press point.
                val distance = o1.b_2.d((sliderOffset.value as o1.b_2).a) - x
                // A press only counts as sliding when it lands close enough to the handle
                isSliding.value = (o1.b_2.d((sliderOffset.value as o1.b_2).a) - x) * distance < 5000.0f
                val bundle = Bundle()
                // An analytics event is logged on every press, whether or not the press lands near
                // the handle.
                gg.a_2.a().a.zzy("ONBOARD_WALKTHROUGH_CLICK_SLIDER", bundle)
            }

            1 -> {
                val p0 = p1 as String?
                if (p0 != null) {
                    // A null value leaves the stored offset unchanged, but the sliding flag is
                    // still cleared.
                    sliderOffset.value = p0
                }
                isSliding.value = false
            }

            2 -> {
                sliderOffset.value = false
                isSliding.value = true
            }

            else -> {
                sliderOffset.value = false
                isSliding.value = false
            }
        }

        return Unit
    }
}
