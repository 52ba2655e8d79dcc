package app.compose.editor

/**
 * Where the template image picker is: idle, preparing the picked photos (the collector shows the
 * loading dialog), or failed with a message.
 */
sealed class PickerState

object PickerIdleState : PickerState()

object PickerLoadingState : PickerState()

data class PickerFailedState(val message: String) : PickerState()
