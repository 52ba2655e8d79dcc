package app.home

import ixvelio.app.remove.R
import app.ui.lambda.p4
import app.ui.lambda.w4_2
import app.ui.lambda.x4_2
import timer.TimerProgress

/**
 * Banner with the gift icon, the pro label and an optional countdown. It is 79 wide by 32 high and
 * nests a column inside a row.
 */
class LimitedDealBanner(
    @JvmField val remainingMs: Long,
    @JvmField val totalDurationMillis: Long,
    @JvmField val onClick: () -> Unit,
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as w0.o_2
        if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
            composer.L()
        } else {
            val modifier = i1.l_2.a
            // The width of 79 is applied first and the height of 32 second.
            val bannerModifier = androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.m(modifier, 79f), 32f)
            val centerVertically = i1.b_2.k
            val rowPolicy = c0.o1_2.b(c0.k_2.e, centerVertically, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = com.facebook.appevents.h_2.E(bannerModifier, composer)
            val constructor = h2.k_2.b
            // Outer row node.
            composer.V()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            // The node setters are kept in locals because the inner column reuses them with the
            // same constructor.
            val setMeasurePolicy = h2.k_2.f
            w0.p_2.U(rowPolicy, composer, setMeasurePolicy)
            val setLocals = h2.k_2.e
            w0.p_2.U(rowLocals, composer, setLocals)
            val setKeyHash = h2.k_2.g
            if (composer.O || composer.G() != rowKeyHash) {
                s8.a_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = h2.k_2.d
            w0.p_2.U(rowModifier, composer, setModifier)
            uw.c_2.a(pj.m_2.q(R.drawable.ic_limited_deal_gift, composer, 6), null,
                androidx.compose.foundation.layout.d_2.i(modifier, 20f), null, null, 0.0f, null, composer, 432, 120)
            val columnModifier = androidx.compose.foundation.layout.c_2.k(modifier, 4f, 0.0f, 0.0f, 0.0f, 14)
            val horizontalAlignment = i1.b_2.n
            // The column gets a 4 start padding so it sits apart from the icon.
            val columnPolicy = c0.y_2.a(c0.k_2.c, horizontalAlignment, composer, 48)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnContentModifier = com.facebook.appevents.h_2.E(columnModifier, composer)
            // Inner column node holding the label and the timer.
            composer.V()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            w0.p_2.U(columnPolicy, composer, setMeasurePolicy)
            w0.p_2.U(columnLocals, composer, setLocals)
            if (composer.O || composer.G() != columnKeyHash) {
                s8.a_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            w0.p_2.U(columnContentModifier, composer, setModifier)
            val label = tg.e1_2.v(R.string.premium_plan_label_pro, composer)
            val typography = x4_2.a
            val labelStyle = q2.j0_2.b((composer.k(typography) as w4_2).m, 0L, 0L, null, null, 0L, null, 0, 0L, q2.w_2(), null,
                16252927)
            val bold = v2.z_2.j
            val textColor = p1.w_2.d
            p4.b(label, null, textColor, 0L, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 196992, 0, 65498)
            // The group opened here is closed by the first p(false) below, whether or not the
            // timer was drawn.
            composer.R(-1549257386)
            val remaining = remainingMs
            // The countdown is shown only when both durations are positive.
            if (remaining > 0L) {
                val total = totalDurationMillis
                if (total > 0L) {
                    TimerProgress.show(remaining, total, null,
                        q2.j0_2.b((composer.k(typography) as w4_2).o, 0L, com.bumptech.glide.d_2.n(8), null, null, 0L, null, 0, 0L,
                            q2.w_2(), null, 16252925), textColor, onClick, composer, 24576, 4)
                }
            }
            // The three closes match the timer group, the column node and then the row node,
            // innermost first.
            composer.p(false)
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }
}
