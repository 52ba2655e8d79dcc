package app.video.trimmer

/** What the video enhancer's result shows: the original, both side by side to compare, or the result. */
enum class ViewMode {
    ORIGIN,
    COMPARE,
    RESULT,
}
