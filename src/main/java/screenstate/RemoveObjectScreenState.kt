package screenstate

import android.net.Uri

/**
 * A one-off state of the remove-object screen, told by its view model's statusFlow; the screen
 * handles each and sets the flow back to [Initial].
 */
sealed class RemoveObjectScreenState

/** Nothing to handle. */
object Initial : RemoveObjectScreenState()

/** The scan found no object. */
object Idle : RemoveObjectScreenState()

/** The scan's objects are in. */
object Loading : RemoveObjectScreenState()

object Saving : RemoveObjectScreenState()

object Processing : RemoveObjectScreenState()

object Refreshing : RemoveObjectScreenState()

/** An erase is applied: strokes and selection are spent. */
object Reset : RemoveObjectScreenState()

/** Every erase is taken back: the photo as picked, the brush tool. */
object Cleared : RemoveObjectScreenState()

/** A backend call failed. */
object ErrorPopup : RemoveObjectScreenState()

/** A backend call found no connection. */
object Dismissed : RemoveObjectScreenState()

/** The loading dialog with the titles of ids (string resource ids) when selected, else none. */
data class MasksSelected(val selected: Boolean, val ids: List<String>) : RemoveObjectScreenState()

/** The result is saved at uri. */
data class Saved(val uri: Uri) : RemoveObjectScreenState()
