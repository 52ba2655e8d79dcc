package calsatro

// The remove-object selection tools: AUTO picks detected objects, MANUAL paints with the brush.
enum class SpotlightMode(val label: String, val iconRes: Int, val showLabel: Boolean) {
    AUTO("Auto AI", ixvelio.app.remove.R.drawable.ic_auto_light_20dp, true),
    MANUAL("Manual", ixvelio.app.remove.R.drawable.ic_tool_manual, false)
}
