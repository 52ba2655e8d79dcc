package trimmer

/** How the trimmer's frame strip is shown; it is always collapsed to one row of frames. */
enum class BlurBgViewModel {
    COLLAPSE,
}
