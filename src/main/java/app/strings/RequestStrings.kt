package app.strings

/** Fixed form values of the backend's requests (SubmitRequestJob's input_type). */
object RequestStrings {
    const val INPUT_TYPE = "purchase"
}
