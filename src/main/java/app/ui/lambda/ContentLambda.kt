package app.ui.lambda

import kotlin.jvm.internal.Lambda

class ContentLambda(
    val modifier: i1.o_2, val textStyle: p1.t0_2, val color: Long, val alpha: Float,
    val scrollState: x.v_2, val spacing: Float, val content: e1.d_2
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as w0.o_2
        val changed = (changedArg as Number).toInt()
        // When the low two bits equal 2 and the composer allows skipping, nothing is emitted and
        // the previous output is kept.
        if ((changed and 0x3) == 0x2 && composer.x()) {
            composer.L()
        } else {
            val surfaceColor = t0.k3_2.d(color, alpha, composer)
            val density = composer.k(i2.q1_2.f) as d3.b_2
            val spacingPx = density.k0(spacing)
            val surfaceModifier = b2.b0_2.b(
                o2.k_2.a(t0.k3_2.c(modifier, textStyle, surfaceColor, scrollState, spacingPx), false, t0.r1_2.h),
                Unit,
                t0.h3_2(2, null)
            )
            val measurePolicy = c0.r_2.e(i1.b_2.a, true)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = com.facebook.appevents.h_2.E(surfaceModifier, composer)
            val constructor = h2.k_2.b
            composer.V()
            // While inserting, a new node is created with the constructor; otherwise the existing
            // node is reused.
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.e0()
            }
            w0.p_2.U(measurePolicy, composer, h2.k_2.f)
            w0.p_2.U(localMap, composer, h2.k_2.e)
            val setCompositeKeyHash = h2.k_2.g
            // The key hash is written on insertion or when it differs from the stored one,
            // avoiding a redundant update on recomposition.
            if (composer.O || composer.G() != compositeKeyHash) {
                s8.a_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            w0.p_2.U(materialized, composer, h2.k_2.d)
            content.invoke(composer, 0)
            // This closes the node opened above, so content is emitted as its child.
            composer.p(true)
        }
        return Unit
    }
}
