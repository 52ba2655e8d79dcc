package app.home

class PrefetchJob(
    val store: d0.b0_2,
) : suspend (pq.c0_2) -> Unit {

    override suspend fun invoke(scope: pq.c0_2) {
        // Moves the store to position 0.
        d0.b0_2.f(store, 0)
    }
}
