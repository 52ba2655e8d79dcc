package app.error

/**
 * The request an error offers to run again: the screen gets it back through onErrorAction when
 * the user taps retry on the error popup.
 */
interface ProcessRequest
