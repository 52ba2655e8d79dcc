package app.brush

/** The manual tools of the remove-object pad: brush or lasso that add to or take from the area, and restore. */
enum class BrushType {
    BRUSH_PLUS,
    BRUSH_MINUS,
    LASSO_PLUS,
    LASSO_MINUS,
    RESTORE
}
