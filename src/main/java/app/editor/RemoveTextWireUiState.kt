package app.editor


/**
 * UI state of the Remove Text/Wire screen.
 *
 * @param selectedService Currently selected service or null
 * @param eraseSessionId Erase session ID, or null
 * @param textEraseState Screen UI state for Remove Text
 * @param wireEraseState Screen UI state for Remove Wire
 * @param loadingMessageRes String resource ID for loading display, or null
 * @param hasError Whether an error occurred during processing
 */
data class RemoveTextWireUiState(
    val selectedService: String? = null,
    val eraseSessionId: String? = null,
    val textEraseState: MaskState = UninitializedState.INSTANCE,
    val wireEraseState: MaskState = UninitializedState.INSTANCE,
    val loadingMessageRes: Int? = null,
    val hasError: Boolean = false
) {
    /** The text and wire scan states under the names the editor screen reads. */
    val textScan: MaskState get() = textEraseState
    val wireScan: MaskState get() = wireEraseState
}
