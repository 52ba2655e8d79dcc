package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/** Collects the flow while the view's lifecycle is at least STARTED. */
fun <T> Flow<T>.collectOnView(owner: LifecycleOwner, block: (T) -> Unit): Job =
    observe(owner, Lifecycle.State.STARTED, block)
