package app.editor

/** What the main editor's last wire scan found. */
enum class WireDetectionState {
    SUGGESTION_FOUND,
    NO_WIRE_DETECTED,
}
