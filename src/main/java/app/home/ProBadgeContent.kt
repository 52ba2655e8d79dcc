package app.home

import com.karumi.dexter.R
import app.ui.lambda.p4

/**
 * Variant 0 draws the app-name row with an optional diamond, and any other variant draws the
 * recommend label coloured by isPro.
 */
class ProBadgeContent(@JvmField val isPro: Boolean, @JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as w0.o_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val centerVertically = i1.b_2.k
                    val modifier = i1.l_2.a
                    val rowPolicy = c0.o1_2.b(c0.k_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val rowModifier = com.facebook.appevents.h_2.E(modifier, composer)
                    val constructor = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(rowPolicy, composer, h2.k_2.f)
                    w0.p_2.U(locals, composer, h2.k_2.e)
                    val setKeyHash = h2.k_2.g
                    if (composer.O || composer.G() != keyHash) {
                        s8.a_2.p(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.p_2.U(rowModifier, composer, h2.k_2.d)
                    p4.b(tg.e1_2.v(R.string.app_name, composer), null, p1.w_2.d, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 384, 0, 131066)
                    // The conditional diamond sits inside its own group, so toggling isPro does
                    // not shift the slots after it.
                    composer.R(-1211874075)
                    // The diamond is shown only for pro users.
                    if (isPro) {
                        t0.a1_2.a(pj.m_2.q(ixvelio.app.remove.R.drawable.ic_pro_title_diamond, composer, 6), null,
                            androidx.compose.foundation.layout.c_2.k(modifier, 8f, 0.0f, 0.0f, 0.0f, 14), p1.w_2.h, composer,
                            3504, 0)
                    }
                    // The first p(false) closes the conditional group and p(true) closes the row
                    // node, in that order.
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as w0.o_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    p4.b(tg.e1_2.v(ixvelio.app.remove.R.string.recommend, composer),
                        androidx.compose.foundation.layout.c_2.h(i1.l_2.a, 6f, 1f), if (isPro) p1.w_2.b else p1.w_2.d,
                        0L, null, v2.z_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196656, 0,
                        131032)
                }
                return Unit
            }
        }
    }
}
