/*
 * Limits remote config setup to ten seconds and returns null on timeout instead of throwing.
 */
package app.splash

import kotlinx.coroutines.withTimeoutOrNull

suspend fun adLoadTimeoutWrapperSequence(): Unit? {
    return withTimeoutOrNull(10L * 1000) {
        adLoadSequence()
    }
}
