package state

import android.net.Uri

/**
 * Where a pick stands: Idle, Loading while the working copy is made, Success with the picked uri,
 * the working copy's uri and the service, or Error.
 */
sealed class PickupImageState {
    object Idle : PickupImageState()

    data class Loading(val uri: Uri) : PickupImageState()

    data class Success(val originalUri: Uri, val optimizedUri: Uri, val service: String) : PickupImageState()

    object Error : PickupImageState()
}
