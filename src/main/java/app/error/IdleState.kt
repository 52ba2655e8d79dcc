package app.error

/**
 * The load state of a screen with nothing running: no loading dialog, no error.
 */
object IdleState
