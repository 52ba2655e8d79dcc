package app.home

/**
 * Waits 283 ms before moving the session's position.
 */
class DelayThenStepJob(
    val label: Int,
    val session: f0.d_2,
    val index: Int,
) : suspend (pq.c0_2) -> Unit {

    override suspend fun invoke(scope: pq.c0_2) {
        pq.e0_2.l(283L)
        // Below 999 step to the next position, otherwise go to the given index
        if (label < 999) {
            f0.h0_2.g(session, label + 1)
        } else {
            f0.h0_2.t(session, index)
        }
    }
}
