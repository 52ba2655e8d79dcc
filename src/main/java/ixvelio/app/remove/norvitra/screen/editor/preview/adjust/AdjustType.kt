package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

/** What a preview adjustment changes. */
enum class AdjustType {
    ROTATE,
    FLIP_VERTICAL,
    FLIP_HORIZONTAL,
    AUTO_LIGHT,
}
