package app.collage2

/**
 * The side of a collage frame that a border thumb drags.
 */
enum class AdjustableEdge {
    TOP,
    LEFT,
    RIGHT,
    BOTTOM
}
