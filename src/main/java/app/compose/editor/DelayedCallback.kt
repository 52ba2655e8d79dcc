package app.compose.editor

/**
 * When [state] is true, waits three seconds and then calls [onDelayed]; otherwise does nothing.
 */
suspend fun RefreshFlags(
    state: Boolean,
    onDelayed: kotlin.jvm.functions.Function0<Unit>,
) {
    // False returns at once without waiting.
    if (state) {
        kotlinx.coroutines.delay(3000L)
        onDelayed.invoke()
    }
}
