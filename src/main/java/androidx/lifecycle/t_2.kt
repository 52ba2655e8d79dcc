package androidx.lifecycle

import androidx.fragment.app.FragmentManager
import fragmentnavigation.FragmentScreenNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import navigation.ScreenEntry
import navigation.ScreenNavigator
import registry.Registry
import registry.RegistryEntry

// One observer class shared by several callbacks; [a] selects the behaviour.
class t_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : LifecycleEventObserver {
    /**
     * The branch is chosen by a: 0 is the pause/resume gate, 1 unregisters on destroy, 2 is
     * start/stop callbacks, and anything else completes a screen transition.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (a) {
            0 -> {
                val lifecycleOwner = source
                val minState = b as u_2
                val continuation = c as Job

                // On DESTROYED the job is cancelled before minState.a() runs, and no pause or
                // resume step follows.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    continuation.cancel(null)
                    minState.a()
                } else {
                    // While the lifecycle is below minState.b, the queue is only flagged as
                    // paused. It resumes on a later event once the state reaches b again.
                    if (lifecycleOwner.lifecycle.currentState.compareTo(minState.b) < 0) {
                        minState.c.a = true
                        return
                    }
                    val dispatchQueue = minState.c
                    // Resume happens only when the queue was paused. A paused queue whose b flag
                    // is already set throws instead of resuming.
                    if (dispatchQueue.a) {
                        if (!dispatchQueue.b) {
                            dispatchQueue.a = false
                            dispatchQueue.b()
                        } else {
                            throw IllegalStateException("Cannot resume a finished dispatcher")
                        }
                    }
                }
            }
            1 -> {
                val event2 = Lifecycle.Event.ON_DESTROY
                val listener = b as Registry
                // Every event other than ON_DESTROY is ignored, so the entry stays registered
                // until the owner is destroyed.
                if (event == event2) {
                    listener.unregister(c as RegistryEntry)
                }
            }
            2 -> {
                when (event) {
                    // ON_START runs c and ON_STOP runs b. All other events do nothing.
                    Lifecycle.Event.ON_START -> (c as Function0<*>).invoke()
                    Lifecycle.Event.ON_STOP -> (b as Function0<*>).invoke()
                    else -> {
                    }
                }
            }
            else -> {
                val dispatcher: ScreenNavigator = b as FragmentScreenNavigator
                val runnable = c as ScreenEntry

                // On ON_RESUME the transition is completed only while the entry is still listed in
                // the pending transitions. ON_DESTROY below completes it unconditionally.
                if (event == Lifecycle.Event.ON_RESUME &&
                    ((dispatcher.navigatorState().transitions.flow as StateFlow<*>).value as List<*>).contains(runnable)
                ) {
                    // These toString results are discarded and only run when verbose logging
                    // (level 2) is enabled.
                    if (FragmentManager.isLoggingEnabled(2)) {
                        runnable.toString()
                        source.toString()
                    }
                    dispatcher.navigatorState().completeTransition(runnable)
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        runnable.toString()
                        source.toString()
                    }
                    dispatcher.navigatorState().completeTransition(runnable)
                }
            }
        }
    }
}
