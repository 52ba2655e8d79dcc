package editor.ui

/** The passport preview's tool mode; the preview adjusts the photo (rotate, flip, auto light). */
enum class BrushMode {
    Adjust
}
