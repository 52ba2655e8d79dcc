package app.remove.ui

/**
 * Exception thrown when input data cannot be decoded.
 */
class DecodeException : CodecException {
    constructor(message: String) : super(message)
    /**
     * The integer argument is accepted but not passed to the parent class.
     */
    constructor(str: String, i: Int) : super(str)
}
