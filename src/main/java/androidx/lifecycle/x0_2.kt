/*
 * Runs a suspend block inside a lifecycle window and reports destruction through a continuation.
 * The ref b holds the current job, so the stop event cancels the same job the start event
 * launched. The launched body is a w0_2 built from the mutex f and the block.
 */
package androidx.lifecycle

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref

// Launches the block on event [a], cancels it on event [d] and resumes [e] on destroy.
class x0_2(
    @JvmField val a: Lifecycle.Event,
    @JvmField val b: Ref.ObjectRef<Job?>,
    @JvmField val c: CoroutineScope,
    @JvmField val d: Lifecycle.Event,
    @JvmField val e: CancellableContinuation<Unit>,
    @JvmField val f: Mutex,
    block: suspend CoroutineScope.() -> Unit
) : LifecycleEventObserver {
    @JvmField val g: suspend CoroutineScope.() -> Unit = block

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val jobRef = b
        // The start event returns early, so if a equals d or ON_DESTROY, the later checks never
        // run for that event.
        if (event == a) {
            jobRef.element = c.launch(block = w0_2(f, g, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        if (event == d) {
            jobRef.element?.cancel(null)
            jobRef.element = null
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            e.resumeWith(Result.success(Unit))
        }
    }
}
