package app.dialog.binding

/**
 * The badge drawn on a tool's card.
 */
enum class ServiceBadge {
    NONE,
    NEW,
    HOT,
}
