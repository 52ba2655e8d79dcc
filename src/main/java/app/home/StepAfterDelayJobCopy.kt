package app.home

class StepAfterDelayJobCopy(
    val label: Int,
    val session: f0.d_2,
    val index: Int,
) : suspend (pq.c0_2) -> Unit {

    override suspend fun invoke(scope: pq.c0_2) {
        // Below 999 step to the next position, otherwise go to the given index
        if (label < 999) {
            f0.h0_2.g(session, label + 1)
        } else {
            f0.h0_2.t(session, index)
        }
    }
}
