package app.compose

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric runs this before every test (META-INF/services). Compose's process-wide main dispatcher
 * posts its queue to the main looper (and a frame callback to the Choreographer) once, and keeps a flag
 * until that post runs. Robolectric clears the looper and the Choreographer between tests, so a test
 * that ends with the post queued leaves the flags set and no later test's Compose coroutine runs (its
 * screen never recomposes). The flags are cleared here: the next dispatch posts the queue again.
 *
 * The screens the last test left open are moved to destroyed first: their lifecycle-bound collectors and
 * view models stop, so no background thread's late post lays out an old screen while the next test's
 * application is not yet set (a slider's tooltip then asks the display of a missing application).
 */
class ComposeDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        closeLastTestsScreens()
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as kotlin.coroutines.CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }

    private fun closeLastTestsScreens() {
        val monitor = runCatching { ActivityLifecycleMonitorRegistry.getInstance() }.getOrNull() ?: return
        for (stage in listOf(Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED))
            for (screen in runCatching { monitor.getActivitiesInStage(stage).toList() }.getOrDefault(emptyList()))
                runCatching { ((screen as ComponentActivity).lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED }
    }
}
