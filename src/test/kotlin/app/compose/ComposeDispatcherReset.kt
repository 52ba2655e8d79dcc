package app.compose

import androidx.compose.ui.platform.AndroidUiDispatcher
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric runs this before every test (META-INF/services). Compose's process-wide main dispatcher
 * posts its queue to the main looper (and a frame callback to the Choreographer) once, and keeps a flag
 * until that post runs. Robolectric clears the looper and the Choreographer between tests, so a test
 * that ends with the post queued leaves the flags set and no later test's Compose coroutine runs (its
 * screen never recomposes). The flags are cleared here: the next dispatch posts the queue again.
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as kotlin.coroutines.CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }
}
