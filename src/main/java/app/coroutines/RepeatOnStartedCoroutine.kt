/*
 * Runs block each time the activity's lifecycle reaches STARTED and cancels it below that state;
 * the call suspends until the activity is destroyed.
 */
package app.coroutines

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun repeatOnStartedCoroutine(
    activity: AppCompatActivity,
    block: suspend CoroutineScope.() -> Unit,
) {
    activity.repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) { block() }
}
