package strings.pool

/**
 * Shared string constants, written from their callers (the first commit lacks the class).
 */
object StringPool {
    /**
     * The template editor's title, the service name its counters and results go under: the layer
     * editor hands its result on as the "remove_background" service (BackgroundRemovalSender) and
     * sends the remove-background tool home under that name.
     */
    const val editorTitle: String = "remove_background"
}
