/*
 * Emits one of three Compose UI blocks, chosen by caseIndex, from three captured values whose
 * runtime types differ per case. Case 0 builds a full-size column with two children; case 1 builds
 * a nested box, box and column layout with deal info, a click target built from DealClickLambda
 * and a close target built from DealCloseLambda; any other index emits one selectable row per
 * album. Every branch first runs the same skip test on p2 and composer.x(). Each node opened with
 * V() is closed by a later p(true), and each R(...) by p(false), so these calls must stay paired
 * when content is added.
 */
package app.ui.compose

import callbacks.CallbackLambda
import components.SharedComposables
import content.ContentLambda
import deal.DealActionHandler
import deal.DealClickLambda
import deal.DealCloseLambda
import deal.DealCompositionLocals
import deal.DealLambdas
import app.home.LimitedDealState
import app.dialog.binding.Album
import p1.w_2
import palette.Palette
import theme.ThemeColors

// Merged composable lambdas: caseIndex picks which content is emitted from the captured arguments.
@Suppress("UNCHECKED_CAST")
class DealBannerLambda(val firstCapture: Any?, val secondCapture: Any?, val thirdCapture: Function<*>, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch returns Unit; a captured value of the wrong type for the chosen case fails with
     * ClassCastException at its cast, not when the instance is constructed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as w0.o_2
                // Skip test: with p2 = 6, 6 and 3 = 2, so if composer.x() also returns true only
                // composer.L() runs and nothing is emitted; with p2 = 7 the masked value is 3, so
                // the content is emitted whatever x() returns.
                if (((p2 as Number).toInt() and 0x3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = i1.l_2.a
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                    // Column node: measure policy, composition locals, key hash, then modifier.
                    val columnPolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = com.facebook.appevents.h_2.E(fillMaxSize, composer)
                    val nodeFactory = h2.k_2.b
                    // V() opens the node; when composer.O is true it is created through
                    // l(nodeFactory), otherwise e0() is called instead, and the setters below run
                    // in either case.
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(columnPolicy, composer, h2.k_2.f)
                    w0.p_2.U(locals, composer, h2.k_2.e)
                    val setKeyHash = h2.k_2.g
                    // The key hash read from P before V() is written only when O is true or
                    // composer.G() returns a different value, so an unchanged node skips this
                    // write.
                    if (composer.O || composer.G() != keyHash) {
                        s8.a_2.p(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.p_2.U(materialized, composer, h2.k_2.d)
                    // First child takes ScreenLambdas.topBarTitle and a wrapped ClickLambda built
                    // from firstCapture cast to () -> Unit; the trailing integers are passed
                    // through unchanged.
                    t0.p_2.c(
                        ScreenLambdas.topBarTitle, null,
                        e1.e_2.c(1164999164, ClickLambda(firstCapture as () -> Unit, 0), composer),
                        null, 0.0f, null, null, composer, 390, 250,
                    )
                    val shape = i0.e_2.a(12f)
                    val colors = tg.e1_2.f(w_2.d, composer, 6)
                    // Second child gets the 16f-padded modifier, a 12f shape and colors from
                    // tg.e1_2.f; its content lambda carries secondCapture as AppliedLutState and
                    // thirdCapture as a one-argument callback, so a case-0 instance must be built
                    // with those types.
                    va.a_2.a(
                        androidx.compose.foundation.layout.c_2.g(modifier, 16f), shape, colors, null, null,
                        e1.e_2.c(-1714721660, ContentLambda(1, secondCapture as AppliedLutState, thirdCapture as (Any?) -> Unit), composer),
                        composer, 196614, 24,
                    )
                    // Closes the only node opened in this case.
                    composer.p(true)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as w0.o_2
                if (((p2 as Number).toInt() and 0x3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = i1.l_2.a
                    val paddedModifier = androidx.compose.foundation.layout.c_2.i(modifier, 30f, 0.0f, 2)
                    val fillMaxSize = androidx.compose.foundation.layout.d_2.a
                    // outerModifier chains the 30f padding with fillMaxSize and then applies d_2.c
                    // with 474f; the inner box below uses 24f padding instead.
                    val outerModifier = androidx.compose.foundation.layout.d_2.c(paddedModifier.k(fillMaxSize), 474f)
                    val topStart = i1.b_2.a
                    // Outer box node.
                    val outerPolicy = c0.r_2.e(topStart, false)
                    val outerKeyHash = composer.P
                    val outerLocals = composer.m()
                    val outerMaterialized = com.facebook.appevents.h_2.E(outerModifier, composer)
                    val nodeFactory = h2.k_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = h2.k_2.f
                    w0.p_2.U(outerPolicy, composer, setMeasurePolicy)
                    val setLocals = h2.k_2.e
                    w0.p_2.U(outerLocals, composer, setLocals)
                    val setKeyHash = h2.k_2.g
                    if (composer.O || composer.G() != outerKeyHash) {
                        s8.a_2.p(outerKeyHash, composer, outerKeyHash, setKeyHash)
                    }
                    val setModifier = h2.k_2.d
                    w0.p_2.U(outerMaterialized, composer, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val innerModifier = androidx.compose.foundation.layout.c_2.i(modifier, 24f, 0.0f, 2)
                        .k(androidx.compose.foundation.layout.d_2.c)
                    // Inner box node holding the background image and the deal column.
                    val innerPolicy = c0.r_2.e(topStart, false)
                    val innerKeyHash = composer.P
                    val innerLocals = composer.m()
                    val innerMaterialized = com.facebook.appevents.h_2.E(innerModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(innerPolicy, composer, setMeasurePolicy)
                    w0.p_2.U(innerLocals, composer, setLocals)
                    if (composer.O || composer.G() != innerKeyHash) {
                        s8.a_2.p(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    w0.p_2.U(innerMaterialized, composer, setModifier)
                    // In this case secondCapture must be a LimitedDealState; its config, title,
                    // endTime and startTime feed the children below, and config.iamBgUrl goes to
                    // the first call.
                    val state = secondCapture as LimitedDealState
                    m9.p_2.c(state.config.iamBgUrl, null, fillMaxSize, f2.j.a, null, composer, 1573296, 4024)
                    val localActionHandler = DealCompositionLocals.localActionHandler
                    // The handler is read from DealCompositionLocals.localActionHandler inside the
                    // inner box and read again for the close target after the column and inner box
                    // are closed; both reads use the same local.
                    val actionHandler = composer.k(localActionHandler) as DealActionHandler
                    val columnModifier = boxScope.a(modifier, i1.b_2.h).k(fillMaxSize)
                    val centerHorizontally = i1.b_2.n
                    // Column node with the deal info and the action button.
                    val columnPolicy = c0.y_2.a(c0.k_2.c, centerHorizontally, composer, 48)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = com.facebook.appevents.h_2.E(columnModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    w0.p_2.U(columnPolicy, composer, setMeasurePolicy)
                    w0.p_2.U(columnLocals, composer, setLocals)
                    if (composer.O || composer.G() != columnKeyHash) {
                        s8.a_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    w0.p_2.U(columnMaterialized, composer, setModifier)
                    val config = state.config
                    val title = state.title
                    val endTime = state.endTime
                    val startTime = state.startTime
                    val firstCallback = firstCapture as () -> Unit
                    SharedComposables.LimitedDealInfo(title, endTime, startTime, config, firstCallback, null, composer, 0, 32)
                    com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, 10f), composer)
                    // The R(1935938933) and p(false) pair brackets the remember step: the value
                    // from G() is reused unless invalid is true or it is the same object as
                    // w0.l_2.a, in which case a new DealClickLambda is built and stored with b0.
                    composer.R(1935938933)
                    val firstChanged = composer.f(firstCallback)
                    val secondCallback = thirdCapture as () -> Unit
                    // Uses or rather than || so all three f checks run on every pass; with || a
                    // true result from an earlier check would skip the later calls.
                    val invalid = firstChanged or composer.f(secondCallback) or composer.f(actionHandler)
                    var remembered = composer.G()
                    val empty = w0.l_2.a
                    if (invalid || remembered === empty) {
                        remembered = DealClickLambda(firstCallback, secondCallback, actionHandler, 3)
                        composer.b0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.p(false)
                    pj.m_2.a(
                        onClick, androidx.compose.foundation.layout.d_2.c(fillMaxSize, 56f), false, null, null, null, null,
                        androidx.compose.foundation.layout.c_2.a(3, 0.0f, 0.0f), null, DealLambdas.buttonContent, composer, 817889328,
                        380,
                    )
                    // These two p(true) calls close the column and then the inner box, so the
                    // close target below becomes a direct child of the outer box.
                    composer.p(true)
                    composer.p(true)
                    val closeHandler = composer.k(localActionHandler) as DealActionHandler
                    val circleShape = i0.e_2.a
                    val closeBackground = w_2.b(w_2.b, 0.4f, 14)
                    val closeModifier = boxScope.a(modifier, i1.b_2.c)
                    composer.R(-701383443)
                    // Same remember pattern, keyed on closeHandler and firstCallback;
                    // firstCallback is shared with the info block and the click lambda, so a new
                    // firstCapture rebuilds both cached lambdas.
                    val closeInvalid = composer.f(closeHandler) or composer.f(firstCallback)
                    var closeRemembered = composer.G()
                    if (closeInvalid || closeRemembered === empty) {
                        closeRemembered = DealCloseLambda(closeHandler, firstCallback, 2)
                        composer.b0(closeRemembered)
                    }
                    val onClose = closeRemembered as () -> Unit
                    composer.p(false)
                    t0.k3_2.b(onClose, closeModifier, false, circleShape, closeBackground, 0L, 0.0f, null, null, DealLambdas.closeIcon, composer, 24576, 996)
                    // Closes the outer box opened first in this case.
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                val composer = p1 as w0.o_2
                if (((p2 as Number).toInt() and 0x3) == 2 && composer.x()) {
                    composer.L()
                } else {
                    // An empty list emits no rows but still returns Unit.
                    for (album in firstCapture as List<Album>) {
                        val selected = secondCapture as Album
                        // Selection is by equality, so if the list holds two albums equal to
                        // secondCapture both rows are marked selected.
                        val isSelected = selected == album
                        val selectedColor = ThemeColors.accent
                        val unselectedColor = Palette.neutral
                        val rowModifier = androidx.compose.foundation.layout.d_2.b(i1.l_2.a, 1.0f)
                        // The R call runs once per album and is closed by p(false) in the same
                        // iteration, giving each row its own group around its cached
                        // CallbackLambda.
                        composer.R(-1798474254)
                        val onSelected = thirdCapture as (Any?) -> Unit
                        // The cached lambda is rebuilt when f(onSelected) or h(album) returns
                        // true; both use or so each check runs for every album.
                        val invalid = composer.f(onSelected) or composer.h(album)
                        var remembered = composer.G()
                        if (invalid || remembered === w0.l_2.a) {
                            remembered = CallbackLambda(24, onSelected, album)
                            composer.b0(remembered)
                        }
                        val onClick = remembered as () -> Unit
                        composer.p(false)
                        t0.r3_2.a(
                            isSelected, onClick, rowModifier, false, selectedColor, unselectedColor, null,
                            e1.e_2.c(593220297, ContentLambda(5, selected, album), composer), composer,
                            12607872,
                        )
                    }
                }
                return Unit
            }
        }
    }
}
