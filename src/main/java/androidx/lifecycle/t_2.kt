/*
 * Casts b and c to different types depending on a, and reacts to lifecycle events for one of four
 * jobs. Mode 0 pauses or resumes a LifecycleController's dispatch queue as the owner's state
 * moves, and tears it down on destruction. Mode 1 unregisters a menu provider. Mode 2 runs one of
 * two callbacks. Any other value completes a navigation back-stack entry's transition. A cast that
 * does not fit the chosen mode throws ClassCastException on the first event.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.FragmentNavigator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider

// One observer class shared by several callbacks; [a] selects the behaviour.
class t_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (a) {
            0 -> {
                val lifecycleOwner = source
                val minState = b as LifecycleController
                val continuation = c as Job

                // A destroyed owner cancels the job and finishes the controller, and this branch
                // neither pauses nor resumes the queue after that.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    continuation.cancel(null)
                    minState.finish()
                } else {
                    // States compare in enum order. With minState STARTED, an owner in CREATED
                    // ranks below it and pauses the queue, while STARTED or RESUMED goes on to
                    // resume it.
                    if (lifecycleOwner.lifecycle.currentState.compareTo(minState.minState) < 0) {
                        minState.dispatchQueue.pause()
                        return
                    }
                    val dispatchQueue = minState.dispatchQueue
                    // Resuming unpauses the queue and drains the queued work. A paused queue that
                    // is already finished cannot resume and throws instead.
                    if (dispatchQueue.paused) {
                        if (!dispatchQueue.finished) {
                            dispatchQueue.paused = false
                            dispatchQueue.drainQueue()
                        } else {
                            throw IllegalStateException("Cannot resume a finished dispatcher")
                        }
                    }
                }
            }
            1 -> {
                val event2 = Lifecycle.Event.ON_DESTROY
                val listener = b as MenuHostHelper
                if (event == event2) {
                    listener.removeMenuProvider(c as MenuProvider)
                }
            }
            2 -> {
                when (event) {
                    // c runs on start and b on stop. All other events are ignored.
                    Lifecycle.Event.ON_START -> (c as Function0<*>).invoke()
                    Lifecycle.Event.ON_STOP -> (b as Function0<*>).invoke()
                    else -> {
                    }
                }
            }
            else -> {
                val dispatcher: Navigator<*> = b as FragmentNavigator
                val runnable = c as NavBackStackEntry

                // On resume, the entry is completed only while it is still listed among the
                // transitions in progress. On destroy, it is completed with no such check.
                if (event == Lifecycle.Event.ON_RESUME &&
                    ((dispatcher.state.transitionsInProgress as StateFlow<*>).value as Collection<*>).contains(runnable)
                ) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        runnable.toString()
                        source.toString()
                    }
                    dispatcher.state.markTransitionComplete(runnable)
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        runnable.toString()
                        source.toString()
                    }
                    dispatcher.state.markTransitionComplete(runnable)
                }
            }
        }
    }
}
