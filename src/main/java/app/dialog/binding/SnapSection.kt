package app.dialog.binding

/**
 * The home section a tool is listed in; NONE for entries outside the home tiers.
 */
enum class SnapSection {
    NONE,
    TIER1,
    TIER2,
}
