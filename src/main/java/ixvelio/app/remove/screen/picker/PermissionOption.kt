package ixvelio.app.remove.screen.picker

/**
 * The choice made on UpdatePermissionBottomSheet, in the order of its "selected_option" values:
 * 0 asks for access again (select more photos), 1 opens the app's settings.
 */
enum class PermissionOption {
    Retry,
    OpenSettings,
}
