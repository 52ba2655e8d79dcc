package androidx.core.app

/**
 * Base of the AI tools' processors: holds the tool's input in [a] and runs the tool in [A0].
 */
abstract class r0(val a: Any) {
    /** Runs the tool on its input; the result (a saved image's Uri or a Bitmap) or null. */
    abstract suspend fun A0(): Any?
}
