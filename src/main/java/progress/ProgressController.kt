package progress

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the screen is busy: the picker shows its loading overlay while [isLoading]. */
class ProgressController(val isLoading: Boolean)

/** The screen's busy state, provided by the screen from its view model's loading flow. */
val LocalProgressController = staticCompositionLocalOf { ProgressController(false) }
