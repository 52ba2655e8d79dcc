/*
 * Runs one of many small callbacks from a single lambda class: cases 0 to 25 each have their own
 * body, and every other caseIndex falls to the last branch. Each body casts arg, capturedA and
 * capturedB to the types it needs, so an instance whose captured values do not fit its case fails
 * with a ClassCastException on its first call. Some bodies return Unit, while others return the
 * result of the call they end with, such as an entry, an animation spec or a formatted string.
 * Case 4 creates a case 3 instance, so those two bodies work as a pair.
 */
package app.ui.lambda

import android.animation.ValueAnimator
import android.os.Bundle
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * Single-argument lambda whose body is chosen by [caseIndex]; [capturedA] and [capturedB]
 * hold the values captured by the selected body.
 */
class DispatchLambda(val caseIndex: Int, val capturedA: Any?, val capturedB: Any?) : Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val config = arg as o2.j
            val accessor = o2.q_2.n
            accessor.a(config, 1.0f)
            o2.t_2.d(config, capturedA as String)
            val onClick = capturedB as () -> Unit
            val action = t0.a2_2(onClick, 1)
            config.d(o2.i_2.b, o2.a_2(null, action))
            Unit
        }
        1 -> {
            val scope = arg as r1.d_2
            val strokeWidth = scope.k0(t0.o2_2.c)
            val colorState = capturedA as w0.m2_2<*>
            val color = (colorState.value as p1.w_2).a
            // The radius is half of v0.j.a converted to pixels, and both radii passed on are
            // reduced by half the stroke width; for example a 24 px radius with a 4 px stroke
            // gives 22 px.
            val radius = scope.k0(v0.j.a / 2f)
            val halfStroke = strokeWidth / 2f
            r1.d_2.f0(scope, color, radius - halfStroke, 0L, r1.h_2(strokeWidth, 0.0f, 0, 0, null, 30), 108)
            val sizeState = capturedB as w0.m2_2<*>
            // The second call is made only when the size held in capturedB compares above zero; a
            // zero or negative size skips it.
            if ((sizeState.value as d3.e_2).a.compareTo(0f) > 0) {
                r1.d_2.f0(
                    scope, (colorState.value as p1.w_2).a,
                    scope.k0((sizeState.value as d3.e_2).a) - halfStroke, 0L, r1.g_2.a, 108
                )
            }
            Unit
        }
        2 -> {
            val current = arg as c0.y1_2
            // The value built from capturedB and the incoming arg replaces whatever the state held
            // by capturedA held before.
            val combined = c0.f0_2(capturedB as c0.y1_2, current)
            (capturedA as u0.a0_2).a.value = combined
            Unit
        }
        3 -> {
            val scope = arg as r1.d_2
            val color = (capturedB as t0.e4_2).a()
            // capturedA is the fixed outline and capturedB produces the colour, which is fetched
            // again on each call.
            p1.o0_2.n(scope, capturedA as p1.l0_2, color)
            Unit
        }
        4 -> {
            val cacheScope = arg as m1.c_2
            val size = cacheScope.a.h()
            val layoutDirection = cacheScope.a.layoutDirection
            // The outline is computed per cache pass from the current size and layout direction,
            // then captured by a case 3 instance that reads the colour each time it runs.
            val outline = (capturedA as p1.t0_2).e(size, layoutDirection, cacheScope)
            val colorProducer = capturedB as t0.e4_2
            val drawOutline = DispatchLambda(3, outline, colorProducer)
            cacheScope.a(cq.w_2(1, drawOutline))
        }
        5 -> {
            val builder = arg as u7.n0_2
            val options = builder.a
            // Both option fields are reset to 0 on every call, before any search.
            options.f = 0
            options.g = 0
            val current = capturedA as u7.d0_2
            // Nothing beyond the reset happens unless capturedA is a u7.g0_2.
            if (current is u7.g0_2) {
                val iterator = com.android.billingclient.api.p_2.r(current).iterator()
                // An element equal to controller.f()?.b ends the walk with builder.d and builder.e
                // untouched; only running out of elements sets them.
                while (true) {
                    val controller = capturedB as u7.j0_2
                    if (!iterator.hasNext()) {
                        builder.d = com.bumptech.glide.c_2.r(controller.h()).h
                        builder.e = true
                        break
                    }
                    val destination = iterator.next() as u7.d0_2
                    if (destination == controller.f()?.b) {
                        break
                    }
                }
            }
            Unit
        }
        6 -> {
            val entry = arg as u7.n_2
            var result: u7.n_2? = null
            val destination = entry.b
            // Returns null when the entry has no destination or no target comes back, the same
            // entry when the target equals its destination, and otherwise a new entry built for
            // the target with its own arguments.
            if (destination != null) {
                val args: Bundle? = entry.a()
                val navOptions = capturedB as u7.m0_2
                val navigator = capturedA as u7.w0_2
                val target = navigator.c(destination, args, navOptions)
                if (target != null) {
                    result = if (target == destination) {
                        entry
                    } else {
                        val state = navigator.b()
                        val newArgs = target.d(entry.a())
                        val controller = state.h
                        im.c_2.h(controller.a, target, newArgs, controller.i(), controller.p)
                    }
                }
            }
            result
        }
        7 -> {
            val transition = arg as w.e1_2
            val contentTransform = capturedA as v.r_2
            val initial = transition.b()
            val sizeMap = contentTransform.e
            // A missing size state counts as 0L for either end, and the fallback spec is used when
            // capturedB holds no transform or the transform returns null.
            val initialSizeState = sizeMap.e(initial) as w0.m2_2<*>?
            val initialSize = if (initialSizeState != null) (initialSizeState.value as d3.j).a else 0L
            val targetSizeState = sizeMap.e(transition.a()) as w0.m2_2<*>?
            var targetSize = 0L
            if (targetSizeState != null) {
                targetSize = (targetSizeState.value as d3.j).a
            }
            val sizeTransform = (capturedB as v.o_2).b.value as v.t0_2?
            val spec = if (sizeTransform != null) {
                sizeTransform.b.invoke(d3.j(initialSize), d3.j(targetSize)) as w.b0_2?
            } else {
                null
            }
            spec ?: w.d_2.f(0.0f, 0.0f, null, 7)
        }
        8 -> {
            val index = (arg as Number).toInt()
            // The int argument indexes capturedB, so it must lie within 0 until the list size; the
            // item found is passed to capturedA and that call's result returned.
            val item = (capturedB as List<*>)[index]
            (capturedA as ax.f_2).invoke(item)
        }
        9 -> {
            val state = capturedA as w.k0_2
            val entry = capturedB as w.g0_2
            state.a.b(entry)
            state.b.value = true
            androidx.compose.foundation.lazy.layout.g1_2(6, state, entry)
        }
        10 -> {
            val handle = capturedB as w.j1_2
            val block = w.h1_2(handle, null)
            pq.e0_2.x(capturedA as pq.c0_2, null, pq.d0_2.UNDISPATCHED, block, 1)
            w.i1_2()
        }
        11 -> {
            val handle = capturedA as w.j1_2
            val item = capturedB as w.d1_2
            androidx.compose.foundation.lazy.layout.g1_2(7, handle, item)
        }
        12 -> {
            val handle = capturedA as w.j1_2
            val item = capturedB as w.g1_2
            handle.i.add(item)
            androidx.compose.foundation.lazy.layout.g1_2(8, handle, item)
        }
        13 -> {
            val owner = capturedA as w0.g_2
            val awaiter = capturedB as w0.f_2
            // Removal and the reset of owner.f to 0 happen under the lock on owner.b, so the
            // counter is cleared in the same step that empties owner.d.
            synchronized(owner.b) {
                owner.d.remove(awaiter)
                if (owner.d.isEmpty()) {
                    owner.f.set(0)
                }
            }
            Unit
        }
        14 -> {
            val registry = capturedA as h8.l_2
            val continuation = capturedB as pq.n_2
            // capturedB is removed from registry.d while holding registry.c; removing a value that
            // is not present leaves the list unchanged.
            synchronized(registry.c) {
                (registry.d as ArrayList<Any?>).remove(continuation)
            }
            Unit
        }
        15 -> {
            val cause = arg as Throwable?
            val recomposer = capturedA as w0.p1_2
            val error = capturedB as Throwable?
            synchronized(recomposer.b) {
                // Both must be non-null for anything to be attached; in every case the error,
                // possibly null, is stored and ShutDown is set within the same lock.
                if (error != null && cause != null) {
                    // Cancellation is not recorded as a suppressed cause
                    val suppressed = if (cause is CancellationException) null else cause
                    if (suppressed != null) {
                        eo.j0_2.e(error, suppressed)
                    }
                }
                recomposer.d = error
                recomposer.r.l(null, w0.j1_2.ShutDown)
            }
            Unit
        }
        16 -> {
            val command = arg as w2.j
            // The line starts with " > " when arg is the very instance held in capturedA, and with
            // three spaces otherwise, so one command in a listing stands out.
            val line = s8.a_2.n(if ((capturedA as w2.j?) === command) " > " else "   ")
            val description = when (command) {
                is w2.a_2 -> am.d3_2.k(
                    StringBuilder("CommitTextCommand(text.length=").append(command.a.a.length)
                        .append(", newCursorPosition="), command.b, ')'
                )
                is w2.x_2 -> am.d3_2.k(
                    StringBuilder("SetComposingTextCommand(text.length=").append(command.a.a.length)
                        .append(", newCursorPosition="), command.b, ')'
                )
                is w2.w_2 -> command.toString()
                is w2.h_2 -> command.toString()
                is w2.i_2 -> command.toString()
                is w2.y_2 -> command.toString()
                is w2.k_2 -> "FinishComposingTextCommand()"
                is w2.g_2 -> "DeleteAllCommand()"
                else -> {
                    // Any other command is named by its class name, or as {anonymous EditCommand}
                    // when the name lookup returns null.
                    val name = kotlin.jvm.internal.c0_2.a.b(command.javaClass).h()
                    "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                }
            }
            line.append(description).toString()
        }
        17 -> {
            val drawScope = arg as h2.j0_2
            drawScope.a()
            // Cases 17 and 18 differ only in the first value drawn: here it is the a field of
            // capturedA, while case 18 passes capturedA itself.
            r1.d_2.z(drawScope, (capturedA as p1.i0_2).a, capturedB as p1.r_2, 0.0f, null, 60)
            Unit
        }
        18 -> {
            val drawScope = arg as h2.j0_2
            drawScope.a()
            r1.d_2.z(drawScope, capturedA as p1.i_2, capturedB as p1.r_2, 0.0f, null, 60)
            Unit
        }
        19 -> {
            val interaction = capturedB as b0.j
            (capturedA as b0.k_2).b(interaction)
            Unit
        }
        20 -> {
            val update = arg as xk.b_2
            val request = capturedA as xk.c_2
            val animator = capturedB as ValueAnimator
            // Zoom is copied only when request.a is a number; a NaN there leaves update.a and
            // update.b as they were.
            if (!request.a.isNaN()) {
                update.a = animator.getAnimatedValue("zoom") as Float
                update.b = request.b
            }
            val animate = request.f
            // request.c wins over request.d, and whichever applies clears the other pan field;
            // when both are null the pan fields and e and f keep their values.
            if (request.c != null) {
                val panX = animator.getAnimatedValue("panX") as Float
                val panY = animator.getAnimatedValue("panY") as Float
                val pan = uk.a_2(panX, panY)
                update.d = null
                update.c = pan
                update.e = false
                update.f = animate
            } else if (request.d != null) {
                val panX = animator.getAnimatedValue("panX") as Float
                val panY = animator.getAnimatedValue("panY") as Float
                update.d = uk.e_2(panX, panY)
                update.c = null
                update.e = false
                update.f = animate
            }
            // g, h and i are copied on every call, whatever the zoom and pan branches did.
            update.g = request.g
            update.h = request.h
            update.i = request.i
            Unit
        }
        21 -> {
            val states = arg as y7.p_2?
            val primary = states?.d ?: y7.j0_2.d
            val secondary = states?.e ?: y7.j0_2.d
            val loadType = capturedA as y7.k0_2
            val loading = y7.h0_2.c
            // Only ordinals 0, 1 and 2 are handled, each putting the loading value in a different
            // argument slot of the copy of primary; any other ordinal throws.
            val updated = when (loadType.ordinal) {
                0 -> y7.j0_2.a(primary, loading, null, null, 6)
                1 -> y7.j0_2.a(primary, null, loading, null, 5)
                2 -> y7.j0_2.a(primary, null, null, loading, 3)
                else -> throw androidx.datastore.preferences.protobuf.k1_2(false, 6)
            }
            vt.p0.a(capturedB as vt.p0, states, updated, secondary)
        }
        22 -> {
            (capturedA as androidx.compose.foundation.lazy.layout.o_2).a.m(capturedB as z.h_2)
            Unit
        }
        23 -> {
            val change = arg as b2.r_2
            val tracker = capturedA as c2.d_2
            com.bumptech.glide.e_2.f(tracker, change)
            val node = capturedB as z.o0_2
            val maxVelocity = (h2.g_2.e(node, i2.q1_2.q) as i2.d3_2).e()
            val limit = com.bumptech.glide.e_2.e(maxVelocity, maxVelocity)
            // A limit whose x or y part is not above zero, NaN included, is reported and then the
            // call throws.
            if (!(d3.o_2.b(limit) > 0.0f) || !(d3.o_2.c(limit) > 0.0f)) {
                com.bumptech.glide.f_2.J(
                    "maximumVelocity should be a positive value. You specified=" + d3.o_2.g(limit)
                )
                throw NullPointerException()
            }
            val xTracker = tracker.a
            val velocityX = xTracker.b(d3.o_2.b(limit))
            val yTracker = tracker.b
            val velocity = com.bumptech.glide.e_2.e(velocityX, yTracker.b(d3.o_2.c(limit)))
            // Reset both axis trackers after computing the velocity
            kn.m_2.F0(xTracker.d, null)
            xTracker.e = 0
            kn.m_2.F0(yTracker.d, null)
            yTracker.e = 0
            tracker.c = 0L
            // The velocity is sent only when node.t is set, with any NaN component replaced by
            // 0.0f; for example (NaN, 120) is sent as (0, 120).
            val channel = node.t
            if (channel != null) {
                val packed = com.bumptech.glide.e_2.e(
                    if (d3.o_2.b(velocity).isNaN()) 0.0f else d3.o_2.b(velocity),
                    if (!d3.o_2.c(velocity).isNaN()) d3.o_2.c(velocity) else 0.0f
                )
                channel.d(z.u_2(packed))
            }
            Unit
        }
        24 -> {
            val delta = (arg as z.s_2).a
            val node = capturedB as z.t0_2
            // node.C selects -1.0f rather than 1.0f for the adjustment, and node.y being Vertical
            // selects o1.b_2.e over o1.b_2.d for the single-axis value.
            val adjusted = if (node.C) {
                o1.b_2.i(delta, -1.0f)
            } else {
                o1.b_2.i(delta, 1.0f)
            }
            val axisDelta = if (node.y == z.x0_2.Vertical) o1.b_2.e(adjusted) else o1.b_2.d(adjusted)
            val state = (capturedA as u0.p_2).a
            val parent = state.n as u0.n_2
            // The value returned by state.e becomes target.l, and target.m is reset to 0.0f in the
            // same call.
            val value = state.e(axisDelta)
            val target = parent.a
            (target.l as ParcelableSnapshotMutableFloatState).m(value)
            (target.m as ParcelableSnapshotMutableFloatState).m(0.0f)
            Unit
        }
        25 -> {
            val delta = (arg as z.s_2).a
            // Horizontal orientation selects 1 and any other orientation 2 as the third argument
            // when building the adjusted delta.
            val adjusted = if ((capturedB as z.c2_2).d == z.x0_2.Horizontal) {
                o1.b_2.a(0.0f, 0.0f, 1, delta)
            } else {
                o1.b_2.a(0.0f, 0.0f, 2, delta)
            }
            val logic = (capturedA as z.z1_2).a
            // logic.g is set to 1 before either branch, so both paths run with it set.
            logic.g = 1
            val overscroll = logic.b
            // The overscroll path is taken only when logic.b is non-null and either check on
            // logic.a is true; otherwise the delta goes to z.c2_2.a.
            if (overscroll != null && (logic.a.d() || logic.a.b())) {
                overscroll.a(adjusted, logic.g, logic.j)
            } else {
                z.c2_2.a(logic, logic.h, adjusted, 1)
            }
            Unit
        }
        else -> {
            val accumulator = capturedA as z.d3_2
            // The pending amount is read and the accumulator zeroed before the callback runs, so a
            // call made from inside the callback finds 0.0f rather than the same amount.
            val pending = accumulator.e
            accumulator.e = 0.0f
            (capturedB as (Float) -> Any?).invoke(pending)
            Unit
        }
    }
}
