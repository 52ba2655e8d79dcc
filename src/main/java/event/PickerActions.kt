package event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Something the asset picker asks its activity to do (app/painting/SelectionCollectCoroutine). */
fun interface PickerAction {
    fun perform()
}

/** A picker action that waits until the picker's view model reports it is ready. */
fun interface PendingPickerAction : PickerAction

/** Performs each picker action the activity receives. */
class PickerActionHandler {
    fun handle(action: PickerAction) = action.perform()
}

/** Picker actions queued for the activity; observe() is what the activity collects. */
class PickerActionQueue {
    private val actions = MutableSharedFlow<PickerAction>(extraBufferCapacity = 16)

    fun observe(): Flow<PickerAction> = actions.asSharedFlow()
}
