/*
 * Suspends for delayMillis, then sets the shared flag to true for its holder to read.
 */
package app.editor.state

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class DelayedFlagSetter(
    private val delayMillis: Long,
    private val flag: Ref.BooleanRef,
) {
    suspend fun run() {
        delay(delayMillis)
        flag.element = true
    }
}
