package strings.pool

/**
 * Holder of app strings whose text the shipped build keeps encoded (the first commit lacks the
 * class). Each field read by the code is an opaque, distinct value (its own qualified name), not
 * the text.
 */
object StringPool {
    const val editorTitle: String = "strings.pool.StringPool.editorTitle"
}
