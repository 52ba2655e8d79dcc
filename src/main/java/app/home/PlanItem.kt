package app.home

import androidx.compose.foundation.layout.FillElement
import app.remove.gesture.TextColors
import app.theme.ThemeColors
import ixvelio.app.remove.R
import app.ui.lambda.p4
import app.ui.lambda.w4_2
import app.ui.lambda.x4_2

/**
 * Renders one of four title layouts chosen by kind; kind 3 and above all fall to the box branch.
 */
class PlanItem(private val title: String, private val kind: Int) : (w0.o_2, Int) -> Unit {

    override operator fun invoke(composer: w0.o_2, changed: Int) {
        when (kind) {
            0 -> {
                // When the low two changed bits equal 2 and the composer reports nothing to do,
                // the previous output is kept.
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // Kind 0: a row padded by 8 showing only the title.
                    val rowModifier = androidx.compose.foundation.layout.c_2.g(i1.l_2.a, 8f)
                    val verticalAlignment = i1.b_2.k
                    val measurePolicy = c0.o1_2.b(c0.k_2.a, verticalAlignment, composer, 48)
                    // Emits the row layout node with its measure policy, locals and modifier.
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = com.facebook.appevents.h_2.E(rowModifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.V()
                    // A fresh node is created only while inserting; otherwise the existing node is
                    // reused.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(measurePolicy, composer, h2.k_2.f)
                    w0.p_2.U(localMap, composer, h2.k_2.e)
                    val setKeyHash = h2.k_2.g
                    // The key hash is written on insert or when the stored value differs, keeping
                    // it in sync.
                    if (composer.O || composer.G() != compoundKeyHash) {
                        s8.a_2.p(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    w0.p_2.U(materialized, composer, h2.k_2.d)
                    val style = (composer.k(x4_2.a) as w4_2).l
                    val fontWeight = v2.z_2.j
                    val textColor = p1.w_2.d
                    p4.b(title, null, textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        196992, 0, 65498)
                    // Closes the row node opened above; every branch must end its node this way.
                    composer.p(true)
                }
            }

            1 -> {
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val modifierCompanion = i1.l_2.a
                    // Kind 1: a full-width row padded by 16 with diamond icon, purchased heading,
                    // title and trailing arrow.
                    val fillMaxWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                    val rowModifier = androidx.compose.foundation.layout.c_2.g(fillMaxWidth, 16f)
                    val verticalAlignment = i1.b_2.k
                    val measurePolicy = c0.o1_2.b(c0.k_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = com.facebook.appevents.h_2.E(rowModifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(measurePolicy, composer, h2.k_2.f)
                    w0.p_2.U(localMap, composer, h2.k_2.e)
                    val setKeyHash = h2.k_2.g
                    if (composer.O || composer.G() != compoundKeyHash) {
                        s8.a_2.p(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    w0.p_2.U(materialized, composer, h2.k_2.d)
                    uw.c_2.a(pj.m_2.q(R.drawable.im_pro_diamond_small, composer, 6), null,
                        androidx.compose.foundation.layout.d_2.i(modifierCompanion, 24f), null, null, 0.0f, null, composer, 432, 120)
                    // The heading comes from a string resource while title fills the secondary
                    // line.
                    val purchasedTitle = tg.e1_2.v(R.string.premium_plan_purchased_title, composer)
                    val typography = x4_2.a
                    val titleStyle = (composer.k(typography) as w4_2).k
                    val fontWeight = v2.z_2.j
                    p4.b(purchasedTitle,
                        c0.r1_2.a(androidx.compose.foundation.layout.c_2.i(modifierCompanion, 12f, 0.0f, 2).k(fillMaxWidth)),
                        TextColors.primary, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
                        196992, 0, 65496)
                    val bodyStyle = (composer.k(typography) as w4_2).o
                    val secondaryColor = ThemeColors.secondaryText
                    // Only the end padding of 8 is set, separating the title from the arrow.
                    val endPadding = androidx.compose.foundation.layout.c_2.k(modifierCompanion, 0.0f, 0.0f, 8f, 0.0f, 11)
                    p4.b(title, endPadding, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
                        composer, 48, 0, 65528)
                    t0.a1_2.a(pj.m_2.q(R.drawable.ic_baseline_keyboard_arrow_right_24, composer, 6), null, null,
                        ThemeColors.iconTint, composer, 48, 4)
                    composer.p(true)
                }
            }

            2 -> {
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val modifierCompanion = i1.l_2.a
                    // Kind 2: full-width row padded by 16 with a diamond and a gradient-colored
                    // tier label.
                    val rowModifier = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.d_2.a, 16f)
                    val verticalAlignment = i1.b_2.k
                    val measurePolicy = c0.o1_2.b(c0.k_2.a, verticalAlignment, composer, 48)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = com.facebook.appevents.h_2.E(rowModifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(measurePolicy, composer, h2.k_2.f)
                    w0.p_2.U(localMap, composer, h2.k_2.e)
                    val setKeyHash = h2.k_2.g
                    if (composer.O || composer.G() != compoundKeyHash) {
                        s8.a_2.p(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    w0.p_2.U(materialized, composer, h2.k_2.d)
                    uw.c_2.a(pj.m_2.q(R.drawable.im_pro_diamond_small, composer, 6), null,
                        androidx.compose.foundation.layout.d_2.i(modifierCompanion, 24f), null, null, 0.0f, null, composer, 432, 120)
                    val tierLabel = tg.e1_2.w(R.string.profile_premium_tier_by_source,
                        arrayOf<Any>("Appsumo", title + "       "), composer)
                    val titleStyle = (composer.k(x4_2.a) as w4_2).k
                    // Three stops at 0, 0.41 and 1.0; the loops below split them into parallel
                    // color and position lists.
                    val colorStops = arrayOfNulls<Pair<Float, p1.w_2>>(3)
                    val firstColor = p1.o0_2.d(4279107583L)
                    val firstStop = p1.w_2(firstColor)
                    colorStops[0] = Pair(0.0f, firstStop)

                    val middleColor = p1.o0_2.d(4278211055L)
                    val middleStop = p1.w_2(middleColor)
                    colorStops[1] = Pair(0.41f, middleStop)

                    val lastColor = p1.o0_2.d(4288938175L)
                    val lastStop = p1.w_2(lastColor)
                    colorStops[2] = Pair(1.0f, lastStop)

                    val gradientStart = com.facebook.appevents.h_2.a(0.0f, -100.0f)

                    // The gradient runs from an offset start point toward an infinite end, so it
                    // spans the whole text.
                    val gradientEnd = com.facebook.appevents.h_2.a(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                    val gradientColors = ArrayList<p1.w_2>(3)
                    // Both loops assume all three stops were filled; a null entry would throw on
                    // the non-null assertion.
                    for (index in 0 until 3) {
                        val colorValue = colorStops[index]!!.second.a
                        gradientColors.add(p1.w_2(colorValue))
                    }
                    val gradientStops = ArrayList<Float>(3)
                    for (index in 0 until 3) {
                        gradientStops.add(colorStops[index]!!.first)
                    }
                    // The gradient replaces the color of the title style; other style fields stay
                    // unchanged.
                    val gradientStyle = q2.j0_2.a(titleStyle, p1.g0_2(gradientColors, gradientStops, gradientStart, gradientEnd, 0),
                        0L, 0L, 0L, null, 33554430)
                    val fontWeight = v2.z_2.j
                    p4.b(tierLabel, androidx.compose.foundation.layout.c_2.i(modifierCompanion, 12f, 0.0f, 2), TextColors.primary, 0L,
                        null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, gradientStyle, composer, 197040, 0, 65496)
                    composer.p(true)
                }
            }

            else -> {
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val modifierCompanion = i1.l_2.a
                    // Default kind: a full-size box showing the title, or a placeholder avatar
                    // when the title is empty.
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
                    // Emits the box layout node with its measure policy, locals and modifier.
                    val measurePolicy = c0.r_2.e(i1.b_2.e, false)
                    val compoundKeyHash = composer.P
                    val localMap = composer.m()
                    val materialized = com.facebook.appevents.h_2.E(fillMaxSize, composer)
                    val nodeFactory = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(measurePolicy, composer, h2.k_2.f)
                    w0.p_2.U(localMap, composer, h2.k_2.e)
                    val setKeyHash = h2.k_2.g
                    if (composer.O || composer.G() != compoundKeyHash) {
                        s8.a_2.p(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    w0.p_2.U(materialized, composer, h2.k_2.d)
                    if (title.length > 0) {
                        // Each branch opens its own group with a distinct key so switching between
                        // text and avatar replaces content correctly.
                        composer.R(-1848854966)
                        val style = (composer.k(x4_2.a) as w4_2).g
                        val fontWeight = v2.z_2.j
                        // Alignment value 3 is passed as the text alignment for the title.
                        val textAlign = b3.i_2(3)
                        p4.b(title, null, TextColors.primary, 0L, null, fontWeight, null, 0L, null, textAlign, 0L, 0, false, 0, 0,
                            null, style, composer, 196992, 0, 64986)
                        // Each group opened by R is closed here before the box node itself is
                        // closed below.
                        composer.p(false)
                    } else {
                        composer.R(-1848554173)
                        uw.c_2.a(pj.m_2.q(R.drawable.avatar_placeholder, composer, 6), null,
                            androidx.compose.foundation.layout.c_2.g(modifierCompanion, 16f), null, null, 0.0f, null, composer, 432,
                            120)
                        composer.p(false)
                    }
                    composer.p(true)
                }
            }
        }
    }
}
