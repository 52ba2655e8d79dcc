package signin

import kotlinx.coroutines.delay

/**
 * Waits 300 ms before the call; cancelling the coroutine during the delay skips it.
 */
suspend fun delayedCall(target: n1.o_2) {
    delay(300)
    target.b()
}
