/*
 * Runs collector each time the login activity reaches STARTED and cancels it below that state,
 * suspending until the activity is destroyed.
 */
package app.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import signin.LoginCollector
import ixvelio.app.remove.screen.login.LoginActivity

suspend fun loginStartedCoroutine(
    activity: LoginActivity,
    collector: LoginCollector
) {
    activity.repeatOnLifecycle(
        Lifecycle.State.STARTED,
        collector
    )
}
