package app.strings

/**
 * Holder of a request value whose text the first commit does not give (SubmitRequestJob's input_type). The field
 * is an opaque, distinct value (its own qualified name), not a guess at the text.
 */
object RequestStrings {
    const val INPUT_TYPE = "app.strings.RequestStrings.INPUT_TYPE"
}
