package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// The block x0_2 launches on its start event: runs [block] under [mutex], so a new run waits for
// the cancelled one to end.
class w0_2(
    @JvmField val a: Mutex,
    @JvmField val b: suspend CoroutineScope.() -> Unit,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        a.withLock { coroutineScope(b) }
    }
}
