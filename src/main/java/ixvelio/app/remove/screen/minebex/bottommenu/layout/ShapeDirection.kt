package ixvelio.app.remove.screen.minebex.bottommenu.layout

/**
 * Which thumbnail a layout chip shows: the layout's own, or its vertical or horizontal variant
 * (the template's layout thumbnails, entries 1 and 0).
 */
enum class ShapeDirection {
    ORIGINAL,
    VERTICAL,
    HORIZONTAL,
}
