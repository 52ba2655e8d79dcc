/*
 * Emits one lazy-list item from a HomeUiState as a single column node built inline on the
 * composer. Its children run in a fixed order: a call with the state and onSelect, a d_2.c call
 * sized 16, the state's content with onPrimary and onSecondary, a block that depends on a flag,
 * and then zr.a_2.N. That last call receives the enabled flag, the state and a HomeButtonClick.
 * The HomeButtonClick is built from a once-created coroutine scope, the enabled flag, the
 * controller and the HomeCallbacks read from LocalHomeCallbacks.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import m.mxv.ShrJQQsJggRrBv

class LazyItemContent(
    val state: HomeUiState,
    val onSelect: (String) -> Unit,
    val onPrimary: () -> Unit,
    val onSecondary: () -> Unit,
    val enabled: Boolean,
    val controller: d0.b0_2,
) : (LazyItemScope, w0.o_2, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: w0.o_2, flags: Int) {
        // When flags and 6 is zero, 4 or 2 is OR-ed in according to composer.f(scope); otherwise
        // the caller's flags are kept as given.
        val dirty = if ((flags and 6) == 0) flags or (if (composer.f(scope)) 4 else 2) else flags
        // If this test holds and composer.x() returns true, only composer.L() runs and no item
        // content is emitted.
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.L()
        } else {
            val modifier = i1.l_2.a
            val itemModifier = LazyItemScope.a(scope)

            // Column node emitted inline
            val measurePolicy = c0.y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materialized = com.facebook.appevents.h_2.E(itemModifier, composer)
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
            // The hash goes through s8.a_2.p only when composer.O is set or the stored value
            // differs, so an equal hash is not written again.
            if (composer.O || composer.G() != compositeKeyHash) {
                s8.a_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            w0.p_2.U(materialized, composer, h2.k_2.d)

            val fillModifier = c0.b0_2.c(modifier)
            val uiState = state
            jc.i_2.c(uiState, onSelect, fillModifier, composer, 0)
            // The same 16 sizes the first d_2.c call, the horizontal padding of the content block
            // and the unflagged branch; the flagged branch uses 8.
            val spacing = 16f
            com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
            val paddedModifier = androidx.compose.foundation.layout.c_2.i(modifier, spacing, 0.0f, 2)
            z1.c_2.h(uiState.content, onPrimary, onSecondary, paddedModifier, composer, 3072)
            if (uiState.hasFlag(ShrJQQsJggRrBv.NfapZt)) {
                composer.R(302078852)
                qr.l_2.e(null, composer, 0)
                com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, 8f), composer)
                composer.p(false)
            } else {
                composer.R(302202635)
                com.facebook.appevents.o_2.b(androidx.compose.foundation.layout.d_2.c(modifier, spacing), composer)
                composer.p(false)
            }

            // Remembered coroutine scope tied to the composition
            var scopeHolder = composer.G()
            val empty = w0.l_2.a
            if (scopeHolder === empty) {
                val created = w0.w_2(w0.p_2.B(composer))
                composer.b0(created)
                scopeHolder = created
            }
            val coroutineScope = (scopeHolder as w0.w_2).a
            val callbacks = composer.k(LocalHomeCallbacks) as HomeCallbacks

            // Click handler is recreated only when one of its inputs changes
            composer.R(-1098619496)
            // Using or rather than || evaluates every check on each pass, even after one has
            // already reported a change.
            val scopeChanged = composer.h(coroutineScope)
            val isEnabled = enabled
            val enabledChanged = scopeChanged or composer.g(isEnabled)
            val listState = controller
            val anyChanged = enabledChanged or composer.f(listState) or composer.f(callbacks)
            var onClick = composer.G()
            // The handler is also built when G() returns w0.l_2.a, so a slot with no stored value
            // gets one.
            if (anyChanged || onClick === empty) {
                onClick = HomeButtonClick(coroutineScope, isEnabled, listState, callbacks)
                composer.b0(onClick)
            }
            val clickAction = onClick as () -> Unit
            composer.p(false)
            zr.a_2.N(isEnabled, clickAction, uiState, null, composer, 0)
            composer.p(true)
        }
    }
}
