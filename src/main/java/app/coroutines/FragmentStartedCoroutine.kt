/*
 * Runs block each time the fragment's lifecycle reaches STARTED and cancels it below that state;
 * the call suspends until that lifecycle is destroyed.
 */
package app.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun fragmentStartedCoroutine(
    fragment: Fragment,
    block: suspend CoroutineScope.() -> Unit,
) {
    fragment.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) { block() }
}
