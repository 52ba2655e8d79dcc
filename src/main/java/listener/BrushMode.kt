package listener

/** What a stroke on the cut-out's brush view does: erase the subject or restore it. */
enum class BrushMode {
    ERASE,
    RESTORE
}
