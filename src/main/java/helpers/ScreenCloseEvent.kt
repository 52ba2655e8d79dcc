package helpers

import common.AppTracker

/** The event a screen logs when the user leaves it with back. */
fun AppTracker.screenCloseEvent(): AppTracker.Event = AppTracker.Event("SCREEN_CLOSE")
