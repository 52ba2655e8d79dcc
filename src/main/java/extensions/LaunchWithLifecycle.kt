package extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coroutines.repeatOnStartedCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] each time the activity is started, cancelling it when the activity stops.
 */
fun AppCompatActivity.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnStartedCoroutine(this@launchWithLifecycle, block) }
