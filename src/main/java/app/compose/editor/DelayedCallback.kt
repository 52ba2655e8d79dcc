package app.compose.editor

/**
 * When [state] is true, waits three seconds and then calls [onDelayed]; otherwise does nothing.
 */
suspend fun RefreshFlags(
    state: Boolean,
    onDelayed: wn.a_2,
) {
    // False returns at once without waiting.
    if (state) {
        pq.e0_2.l(3000L)
        onDelayed.invoke()
    }
}
