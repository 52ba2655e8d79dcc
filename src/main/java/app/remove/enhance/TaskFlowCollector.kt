/*
 * Collects the wrapped task flow with upstream work on IO, and processes each item in the caller's
 * context.
 */
package app.remove.enhance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun collectTasks(owner: AppliedLutState) {
    owner.container.flowProvider.createWrapper()
        .flowOn(Dispatchers.IO)
        .collect { owner.process(it) }
}
