/*
 * Keeps up to three loosely typed slots whose roles depend on the constructor. With the
 * no-argument constructor, holder is a listener list and state is a value that update swaps,
 * notifying the listeners after each accepted change. With the g6.r_2 constructor, holder supplies
 * candidates for sniff, which probes them and keeps the winner in state. The companion merges
 * three-part values one part at a time.
 */
package app.databinding

import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import i2.c3_2

import java.io.EOFException
import java.util.concurrent.CopyOnWriteArrayList

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

import flow.v1_2

class FlowStateHolder {
    var timing: Any? = null
    val holder: Any
    var state: Any? = null

    companion object {
        @JvmStatic
        fun mergeChannel(ch1 : y7.i0_2, ch2: y7.i0_2, newCh: y7.i0_2, oldCh : y7.i0_2?) : y7.i0_2 {
            return if (oldCh == null) newCh
            else if (ch1 is y7.g0_2 && (ch2 !is y7.h0_2 || oldCh !is y7.h0_2)) ch1 else oldCh
        }

        @JvmStatic
        fun merge(owner: FlowStateHolder, oldCh: y7.p_2?, ch1: y7.j0_2, ch2: y7.j0_2?): y7.p_2 {
            // Each of the three parts falls back to y7.h0_2.c when oldCh is null. ch1.a is passed
            // as the second argument for all three parts, not only the first.
            var ch = oldCh?.a ?: y7.h0_2.c
            val ch1_2 = ch1.a
            val a = mergeChannel(ch, ch1_2, ch1_2, ch2?.a)

            ch = oldCh?.b ?: y7.h0_2.c
            var ch2_2 = ch2?.b

            val v2 = mergeChannel(ch, ch1_2, ch1.b, ch2_2)

            ch = oldCh?.c ?: y7.h0_2.c
            ch2_2 = ch2?.c

            val v3 = mergeChannel(ch, ch1_2, ch1.c, ch2_2)
            // The result carries ch1 and ch2 unchanged beside the three merged parts.
            return y7.p_2(a, v2, v3, ch1, ch2)
        }
    }

    constructor(view: View, secondView: View, thirdView: View) {
        holder = view
        state = secondView
        timing = thirdView
    }

    constructor(layout: ConstraintLayout, view: View, secondView: View, textView: TextView) {
        holder = view
        state = secondView
        timing = textView
    }

    constructor(info: g6.r_2) {
        holder = info
        state = null
    }

    constructor() {
        holder = CopyOnWriteArrayList<wn.l_2>()
        state = sq.i1_2.c(null)
        timing = sq.d1_2((state as v1_2))
    }

    constructor(activity: EnhanceImageActivity, holderValue: pt.x_2, stateValue: hv.f_2) {
        holder = holderValue
        state = stateValue
        activity.lifecycle.a(c3_2(this, 2))
    }

    /**
     * Reads the current value and applies transform, then repeats with a fresh read while
     * j(expected, updated) rejects the swap, so transform can run more than once. An unchanged
     * result returns early without notifying anyone, and a null result is never sent to listeners.
     */
    fun update(transform: wn.l_2) {
        var stateFlow: v1_2
        var state_value: Any?
        var updatedState: y7.p_2?
        do {
            stateFlow = state as v1_2
            state_value = stateFlow.value
            val previousState = state_value as y7.p_2?
            updatedState = transform.invoke(previousState) as y7.p_2?
            if (previousState == updatedState) return
        } while (!stateFlow.j(state_value, updatedState))

        updatedState?.let { newState ->
            (holder as CopyOnWriteArrayList<wn.l_2>).forEach { cb ->
                cb.invoke(newState)
            }
        }
    }

    fun getPosition(): Long {
        // Yields -1 until sniff has stored a reader in timing.
        return (timing as g6.l_2?)?.d ?: -1L
    }

    fun sniff(dataReader: o5.h_2, uri: Uri, responseHeaders: Map<*, *>, position: Long, length: Long, output: z5.p0) {
        // A new reader is built on every call and replaces timing, even when a candidate was
        // already chosen.
        val l = g6.l_2(dataReader, position, length)
        timing = l

        // Once state holds a chosen candidate, later calls return here without calling g on
        // output.
        if (state != null) {
            return
        }
        val g_ = (holder as g6.r_2).a(
            uri,
            responseHeaders
        )
        val d0_ = tf.h0_2.o(g_.size)
        // A single candidate is taken without being probed.
        if (g_.size == 1) {
            state = g_[0]
        } else {
            for (o in g_) {
                try {
                    if (o.c(l)) {
                        state = o
                        break
                    }
                    // A candidate that rejects the stream adds o.e() to the failures collected for
                    // the no-match case.
                    d0_.d(o.e())
                } catch (e: EOFException) {
                    // Input ended while sniffing; move on to the next extractor.
                } finally {
                    // After each probe, whether it succeeded, rejected or hit EOF, this passes
                    // m5.a_2.j the condition "a candidate was chosen or the reader's d equals
                    // position". It then clears l.f.
                    m5.a_2.j(state != null || l.d == position)
                    l.f = 0
                }
            }
            // When no candidate matched, the exception message lists all candidates joined by ",
            // ".
            if (state == null) {
                val joiner = sf.h_2(", ")
                val iterator = tf.u_2.t(tf.h0_2.q(g_), wh.m_2(15)).iterator()
                val builder = StringBuilder()
                joiner.a(builder, iterator)
                val message = "None of the available extractors (" + builder.toString() + ") could read the stream."
                val sniffFailures = d0_.g()
                val exception = m6.d_2(message, null, false, 1)
                tf.h0_2.p(sniffFailures)
                throw exception
            }
        }
        (state as g6.o_2).g(output)
    }
}
