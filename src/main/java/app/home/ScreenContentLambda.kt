/*
 * Emits one of seven pieces of UI, chosen by kind, from an untyped payload and scope that are cast
 * to what that kind needs. Kind 0 hands a HomeUiState to zr.a_2.O, and kind 1 writes the
 * common_next string with the payload list's size. Kind 2 sizes a template thumbnail to its aspect
 * ratio and places one numbered item per replaceable concept. Kind 3 builds a column holding
 * k3_2.a and the onboarding_tooltip_arrow drawable, kind 4 draws a LARGE painter, and kind 5 binds
 * a PickerViewModel action. Any other kind writes a plan title with an optional save-label box. A
 * payload or scope of the wrong type for its kind fails its cast.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import app.ui.lambda.k3_2
import app.ui.lambda.p4
import app.ui.lambda.w4_2
import app.ui.lambda.x4_2

/**
 * payload has no type of its own; each kind casts it to one fixed type, so payload and kind must
 * be chosen together.
 */
class ScreenContentLambda(
    val payload: Any?,
    val kind: Int,
) : (Any?, w0.o_2, Int) -> Unit {

    /**
     * Kinds 0, 1, 5 and the default skip their content when (changed and 0x11) == 16 and
     * composer.x() returns true, running only composer.L(). Kind 2 applies the same skip to its
     * dirty value, and kinds 3 and 4 have no such check and always emit.
     */
    override fun invoke(scope: Any?, composer: w0.o_2, changed: Int) {
        when (kind) {
            0 -> {
                scope as LazyItemScope
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    zr.a_2.O(payload as HomeUiState, null, composer, 0)
                }
            }
            1 -> {
                scope as c0.r1_2
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // For a payload list of 3 elements, the text is the common_next string
                    // followed by " (3)".
                    val text = tg.e1_2.v(R.string.common_next, composer) + " (" + (payload as List<*>).size + ")"
                    val textStyle = (composer.k(x4_2.a) as w4_2).k
                    val fontWeight = v2.z_2.d
                    p4.b(text, null, p1.w_2.d, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        textStyle, composer, 196992, 0, 65498)
                }
            }
            2 -> {
                val boxScope = scope as c0.x_2
                // Only this branch folds composer.f(boxScope) into dirty, and dirty is read again
                // inside the concept loop below.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(boxScope)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val template = payload as Template
                    val ratioWidth = template.aspectRatio.width
                    val ratioHeight = template.aspectRatio.height
                    val density = composer.k(i2.q1_2.f) as d3.b_2
                    val constraints = boxScope.b
                    // A side with no bound becomes positive infinity, so only the bounded side
                    // limits the scale.
                    val hasBoundedWidth = d3.a_2.d(constraints)
                    val scopeDensity = boxScope.a
                    // Largest scale that fits the template's aspect ratio into the constraints
                    val scale = Math.min(
                        density.J(if (hasBoundedWidth) scopeDensity.d0(d3.a_2.h(constraints)) else Float.POSITIVE_INFINITY) / ratioWidth,
                        density.J(if (d3.a_2.c(constraints)) scopeDensity.d0(d3.a_2.g(constraints)) else Float.POSITIVE_INFINITY) / ratioHeight
                    )
                    // scale is the smaller of the available width over ratioWidth and the
                    // available height over ratioHeight, in the units density.J returns. With 300
                    // by 200 available and a 3:4 ratio, scale = min(300/3, 200/4) = 50, so the
                    // thumbnail is 150 by 200 before e0 converts it back.
                    val width = density.e0(ratioWidth * scale)
                    val height = density.e0(ratioHeight * scale)
                    val thumbnailUrl = template.optimizeThumbnailUrl
                    val contentScale = f2.j.b
                    val modifier = i1.l_2.a
                    val sizedModifier = androidx.compose.foundation.layout.d_2.j(modifier, width, height)
                    val center = i1.b_2.e
                    m9.p_2.c(thumbnailUrl, null,
                        mc.m_2.e(androidx.compose.foundation.layout.b_2.a.a(sizedModifier, center), i0.e_2.a(8)),
                        contentScale, null, composer, 1572912, 4024)

                    // Replaceable concepts, remembered per template
                    composer.R(1142846159)
                    // The filtered list is rebuilt only when composer.f(template) reports a change
                    // or G() returns w0.l_2.a. It keeps the concepts whose isReplaceable passes
                    // vx.m0_2.s and sorts them with lw.q0(0).
                    val templateChanged = composer.f(template)
                    var remembered = composer.G()
                    val empty = w0.l_2.a
                    if (templateChanged || remembered === empty) {
                        val replaceable = ArrayList<Concept>()
                        for (concept in template.nonNullConcepts) {
                            if (vx.m0_2.s(concept.isReplaceable)) {
                                replaceable.add(concept)
                            }
                        }
                        // sortedWith returns a new list, so the stored value is a sorted copy
                        // rather than replaceable itself; an empty result is still stored.
                        remembered = replaceable.sortedWith(lw.q0(0))
                        composer.b0(remembered)
                    }
                    val concepts = remembered as List<*>
                    composer.p(false)
                    concepts.forEachIndexed { index, item ->
                        val concept = item as Concept
                        composer.R(623996443)
                        // The offset block from fw.a_2 is rebuilt when template or concept
                        // changes, or when dirty and 0xe equals 4, which the dirty computation
                        // above can produce from composer.f(boxScope).
                        val keysChanged = composer.h(template) or composer.h(concept) or ((dirty and 0xe) == 4)
                        var offsetHolder = composer.G()
                        if (keysChanged || offsetHolder === empty) {
                            offsetHolder = fw.a_2(template, concept, boxScope, 1)
                            composer.b0(offsetHolder)
                        }
                        val offsetBlock = offsetHolder as Function1<*, *>
                        composer.p(false)
                        // Numbering is one-based: the first concept in sorted order is passed 1.
                        kotlin.jvm.internal.l_2.j(index + 1, 0,
                            androidx.compose.foundation.layout.a_2.b(modifier, offsetBlock), composer)
                    }
                }
            }
            3 -> {
                scope as v.z_2
                val centerHorizontally = i1.b_2.n
                val modifier = i1.l_2.a
                composer.R(-467230082)
                var remembered = composer.G()
                // The callback is created once, from the payload seen when nothing is stored yet,
                // and reused on every later pass.
                if (remembered === w0.l_2.a) {
                    remembered = nv.l0_2(payload as w0.w0_2, 0)
                    composer.b0(remembered)
                }
                val onDismiss = remembered as () -> Unit
                composer.p(false)
                val clickableModifier = androidx.compose.foundation.a_2.e(modifier, false, null, onDismiss, 7)

                // Column node emitted inline
                val measurePolicy = c0.y_2.a(c0.k_2.c, centerHorizontally, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = com.facebook.appevents.h_2.E(clickableModifier, composer)
                val nodeFactory = h2.k_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(measurePolicy, composer, h2.k_2.f)
                w0.p_2.U(localMap, composer, h2.k_2.e)
                val setCompositeKeyHash = h2.k_2.g
                // This uses the same hash write rule as the other inline nodes: it writes only
                // when composer.O is set or the stored hash differs.
                if (composer.O || composer.G() != compositeKeyHash) {
                    s8.a_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                w0.p_2.U(materialized, composer, h2.k_2.d)
                // The column's children come in this order: k3_2.a with nv.p_2.b as its content,
                // then the arrow drawable loaded by pj.m_2.q.
                k3_2.a(null, i0.e_2.a(16), p1.w_2.d, 0L, 0.0f, 0.0f, null, nv.p_2.b, composer, 12583296, 121)
                uw.c_2.a(pj.m_2.q(R.drawable.onboarding_tooltip_arrow, composer, 6), null, null, null, null, 0.0f, null,
                    composer, 48, 124)
                composer.p(true)
            }
            4 -> {
                scope as v.z_2
                val size = vv.n0_2.LARGE
                // payload must be a uv.i_2; v3.l_2.h turns it into the painter at vv.n0_2.LARGE,
                // which is drawn with an empty content description.
                val painter = v3.l_2.h(payload as uv.i_2, size, null, composer, 4)
                val contentScale = f2.j.c
                uw.c_2.a(painter, "",
                    androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c, p1.w_2.d, p1.o0_2.a),
                    null, contentScale, 0.0f, null, composer, 25008, 104)
            }
            5 -> {
                scope as e0.j
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(-1393694638)
                    val pickerViewModel = payload as ixvelio.app.remove.screen.picker.PickerViewModel
                    val viewModelChanged = composer.h(pickerViewModel)
                    var remembered = composer.G()
                    // The PickerViewModelAction built with argument 1 is replaced whenever h
                    // reports a different view model, so the click stays bound to the current one.
                    if (viewModelChanged || remembered === w0.l_2.a) {
                        remembered = ixvelio.app.remove.screen.picker.PickerViewModelAction(pickerViewModel, 1)
                        composer.b0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    vv.z_2.d(48, androidx.compose.foundation.layout.c_2.k(i1.l_2.a, 0.0f, 100f, 0.0f, 0.0f, 13),
                        composer, onClick)
                }
            }
            else -> {
                scope as c0.w0_2
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(1115168937)
                    // plan must be a tt.e_2: j() gives the title text and p() decides whether the
                    // save-label box follows it.
                    val plan = payload as tt.e_2
                    val title = plan.j()
                    composer.p(false)
                    val typographyLocal = x4_2.a
                    val titleStyle = (composer.k(typographyLocal) as w4_2).h
                    val colorsLocal = t0.j0_2.a
                    p4.b(title, null, (composer.k(colorsLocal) as t0.h0_2).o, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                    // When p() is false, only the title is emitted. Otherwise spacing 4 is reused
                    // for the box's start offset, the i0.e_2.a argument and the label's padding.
                    if (plan.p()) {
                        val modifier = i1.l_2.a
                        val spacing = 4f
                        val badgeModifier = androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.k(modifier, spacing, 0.0f, 0.0f, 0.0f, 14),
                            p1.o0_2.d(4294909376L), i0.e_2.a(spacing))

                        // Box node emitted inline
                        val measurePolicy = c0.r_2.e(i1.b_2.e, false)
                        val compositeKeyHash = composer.P
                        val localMap = composer.m()
                        val materialized = com.facebook.appevents.h_2.E(badgeModifier, composer)
                        val nodeFactory = h2.k_2.b
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        w0.p_2.U(measurePolicy, composer, h2.k_2.f)
                        w0.p_2.U(localMap, composer, h2.k_2.e)
                        val setCompositeKeyHash = h2.k_2.g
                        if (composer.O || composer.G() != compositeKeyHash) {
                            s8.a_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                        }
                        w0.p_2.U(materialized, composer, h2.k_2.d)
                        // The label formats premium_plan_save_label with plan.f() as its only
                        // argument.
                        val saveLabel = tg.e1_2.w(R.string.premium_plan_save_label, arrayOf<Any?>(plan.f()), composer)
                        val labelStyle = (composer.k(typographyLocal) as w4_2).o
                        // Both the label and the title read field o of the same colors entry, so
                        // they share one color.
                        val labelColor = (composer.k(colorsLocal) as t0.h0_2).o
                        p4.b(saveLabel, androidx.compose.foundation.layout.c_2.h(modifier, spacing, 2), labelColor, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
                            65528)
                        composer.p(true)
                    }
                }
            }
        }
    }
}
