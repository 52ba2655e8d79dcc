package app.editor

/** What the main editor's last text scan found. */
enum class TextScanStatus {
    SUGGESTION_FOUND,
    NO_TEXT_DETECTED,
}
