package app.service.ui

/** The service tile's style (written from ServiceEpoxyModel): MEDIUM lays the tile out in a row with the full label. */
enum class BrushMode {
    MEDIUM,
}
