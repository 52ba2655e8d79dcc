package app.minebex.state

/**
 * The state of a collage save: idle, saving, saved (SaveSuccessState) or failed (SaveFailure).
 */
abstract class SaveImageHolder

object SaveIdle : SaveImageHolder() {
    override fun toString(): String = "Idle"
}

object SavingState : SaveImageHolder() {
    override fun toString(): String = "Saving"
}
