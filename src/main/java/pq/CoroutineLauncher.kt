package pq

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The collage cell's jobs (CollageFrameView): kotlinx's Job. */
typealias Job = kotlinx.coroutines.Job

/** CoroutineScope.launch as the collage cell calls it (CollageFrameView). */
object CoroutineLauncher {
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
