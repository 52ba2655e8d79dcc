package app.remove.ui

/**
 * Base of the errors raised while encoding or decoding data.
 */
open class CodecException(message: String) : Exception(message)
