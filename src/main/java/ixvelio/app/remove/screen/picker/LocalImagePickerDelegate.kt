package ixvelio.app.remove.screen.picker

import androidx.compose.runtime.staticCompositionLocalOf

/** The screen's media access, read by the picker's composables; the activity provides its handler. */
val LocalImagePickerDelegate = staticCompositionLocalOf<MediaPermissionHandler> { error("No MediaPermissionHandler provided") }
