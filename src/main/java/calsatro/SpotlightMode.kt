package calsatro

// The remove-object selection tools: AUTO picks detected objects, MANUAL paints with the brush.
enum class SpotlightMode {
    AUTO,
    MANUAL
}
