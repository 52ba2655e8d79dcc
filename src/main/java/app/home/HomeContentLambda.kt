/*
 * Implements several small composable content lambdas in one class: `invoke` takes the composer
 * and the change flags, and the `variant` fixed at construction selects the content it emits.
 * Variants 0 to 5 either skip or draw their content and return Unit. Any other variant returns the
 * value of `com.facebook.internal.q0.g(0)` instead. The companion holds one shared instance per
 * variant, so callers use those constants rather than building new instances.
 */
package app.home

import app.theme.ButtonStyles
import ixvelio.app.remove.R
import app.ui.lambda.p4
import app.ui.lambda.w4_2
import app.ui.lambda.x4_2

class HomeContentLambda(@JvmField val variant: Int) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as w0.o_2
                // Skip when the caller reports no changes and the composer may skip.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val state = gd.c_2.a(composer)
                    composer.R(1824886155)
                    val changed = composer.f(state)
                    var effect = composer.G()
                    // A new HomeEffectLambda is made and handed to `composer.b0` only when
                    // `composer.f(state)` reports a change or `composer.G()` returns `w0.l_2.a`.
                    // Otherwise the value returned by `composer.G()` is used as is. The effect
                    // given to `w0.p_2.d` therefore keeps its identity while the state stays the
                    // same.
                    if (changed || effect === w0.l_2.a) {
                        effect = HomeEffectLambda(state, 0)
                        composer.b0(effect)
                    }
                    val effectLambda = effect as (Any?) -> Any?
                    composer.p(false)
                    w0.p_2.d(state, effectLambda, composer)
                    pc.f_2.b(null, null, composer, 0)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as w0.o_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    ButtonStyles.TextButton(true, HomeButtonContent.INSTANCE, composer, 54, 0)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as w0.o_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val painter = pj.m_2.q(R.drawable.ic_menu, composer, 6)
                    val tint = p1.w_2.d
                    t0.a1_2.a(painter, null, androidx.compose.foundation.layout.d_2.i(i1.l_2.a, 24f), tint, composer, 3504, 0)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as w0.o_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // The row holds ic_diamond_magic_fill at 20f, followed by the
                    // premium_plan_label_pro text offset by 7f. Both are built between
                    // `composer.V()` and `composer.p(true)`, and the text style is read through
                    // `composer.k(x4_2.a)`.
                    val modifier = i1.l_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.h(modifier, 12f, 6f)
                    val centerVertically = i1.b_2.k
                    val rowPolicy = c0.o1_2.b(c0.k_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val rowModifier = com.facebook.appevents.h_2.E(paddedModifier, composer)
                    val constructor = h2.k_2.b
                    // Row node: create it while inserting, otherwise reuse the existing one.
                    composer.V()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(rowPolicy, composer, h2.k_2.f)
                    w0.p_2.U(locals, composer, h2.k_2.e)
                    val setKeyHash = h2.k_2.g
                    // The key hash is written on insertion or when it differs from the value
                    // `composer.G()` returns, so recompositions with an unchanged key skip that
                    // write.
                    if (composer.O || composer.G() != keyHash) {
                        s8.a_2.p(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.p_2.U(rowModifier, composer, h2.k_2.d)
                    uw.c_2.a(pj.m_2.q(R.drawable.ic_diamond_magic_fill, composer, 6), null,
                        androidx.compose.foundation.layout.d_2.i(modifier, 20f), null, null, 0.0f, null, composer, 432, 120)
                    val label = tg.e1_2.v(R.string.premium_plan_label_pro, composer)
                    val style = (composer.k(x4_2.a) as w4_2).i
                    val textColor = p1.w_2.d
                    p4.b(label, androidx.compose.foundation.layout.c_2.k(modifier, 7f, 0.0f, 0.0f, 0.0f, 14), textColor, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 432, 0, 65528)
                    composer.p(true)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as w0.o_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val painter = pj.m_2.q(R.drawable.ic_close, composer, 6)
                    val tint = p1.w_2.d
                    t0.a1_2.a(painter, null, androidx.compose.foundation.layout.c_2.g(i1.l_2.a, 4f), tint, composer, 3504, 0)
                }
                return Unit
            }
            // Variants 4 and 5 draw the same ic_close icon with identical arguments; they are kept
            // as separate constants in the companion.
            5 -> {
                val composer = composerArg as w0.o_2
                if (((changedArg as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val painter = pj.m_2.q(R.drawable.ic_close, composer, 6)
                    val tint = p1.w_2.d
                    t0.a1_2.a(painter, null, androidx.compose.foundation.layout.c_2.g(i1.l_2.a, 4f), tint, composer, 3504, 0)
                }
                return Unit
            }
            else -> {
                // Every variant not matched above, including 6, lands here and returns the result
                // of `q0.g(0)` rather than Unit, so callers must use the returned value.
                val composer = composerArg as w0.o_2
                composer.R(-1983557378)
                val padding = com.facebook.internal.q0.g(0)
                composer.p(false)
                return padding
            }
        }
    }

    /**
     * Each constant fixes one variant; the instances hold no other state and can be shared across
     * compositions.
     */
    companion object {
        @JvmField
        val SCREEN_EFFECT = HomeContentLambda(0)

        @JvmField
        val HOME_BUTTON = HomeContentLambda(1)

        @JvmField
        val MENU_ICON = HomeContentLambda(2)

        @JvmField
        val PRO_BADGE = HomeContentLambda(3)

        @JvmField
        val CLOSE_ICON = HomeContentLambda(4)

        @JvmField
        val CLOSE_ICON_SECONDARY = HomeContentLambda(5)

        @JvmField
        val NO_PADDING = HomeContentLambda(6)
    }
}
