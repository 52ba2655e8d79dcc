package app.enhance

/** The enhance view model's one-off events (its eventFlow2), besides Face. */
data class ImageSelectedEvent(val path: String)

data class LoadingProgressStartEvent(val messageRes: Int)

/** What the progress message says: enhancing, or the finishing step. */
sealed interface ProcessingStatus

object EnhancingStatus : ProcessingStatus

/** The enhance call failed; the screen shows the API error dialog (EnhanceInitCoroutine). */
object EnhanceFailedEvent
