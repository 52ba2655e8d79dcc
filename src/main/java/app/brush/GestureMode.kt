package app.brush

/** What the finger on the pad is doing: nothing, one finger down, or two fingers (zoom and pan). */
enum class GestureMode {
    NONE,
    TOUCH,
    DRAG
}
