/*
 * Checks that a t_2 built with 2, a stop callback and a start callback, and observing a
 * hand-driven LifecycleRegistry, records only "start" and then "stop" over a full pass from start
 * to destroy.
 */
package androidx.lifecycle

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class t_2Test {
    private class Owner : LifecycleOwner {
        /**
         * createUnsafe skips the main-thread checks, so the test can push events straight into the
         * registry.
         */
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun startAndStopCallbacksRunOnTheirEvents() {
        val calls = mutableListOf<String>()
        val owner = Owner()
        owner.registry.addObserver(t_2(2, { calls += "stop" }, { calls += "start" }))

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

        // Create, resume, pause and destroy run nothing.
        assertEquals(listOf("start", "stop"), calls)
    }
}
