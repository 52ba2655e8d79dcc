package ixvelio.app.remove.screen.video.picker

/**
 * The choice the permission sheet posts as "selected_option": 0 asks again for more media, 1 opens
 * the app's settings.
 */
enum class UpdatePermissionOption { NEGATIVE, POSITIVE }
