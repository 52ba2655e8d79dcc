package ixvelio.app.remove.screen.picker

import android.net.Uri
import kotlinx.coroutines.flow.StateFlow
import state.PickupImageState

/**
 * Picks an image for a service and publishes the pick as a PickupImageState flow.
 */
interface ImagePickerDelegate {
    val state: StateFlow<PickupImageState>

    fun reset()

    fun pickImage(uri: Uri, service: String)

    fun openService(uri: Uri, service: String) = pickImage(uri, service)

    fun getDelegateState(): StateFlow<PickupImageState> = state

    fun forwardClose() = reset()
}
