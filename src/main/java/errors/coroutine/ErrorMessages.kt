package errors.coroutine

/** Messages of the hand-written coroutine state machines (app.ads2.ShowAppOpenAdContinuation). */
object ErrorMessages {
    /** A state machine resumed at a label it does not have. */
    const val UNEXPECTED_STATE = "call to 'resume' before 'invoke' with coroutine"
}
