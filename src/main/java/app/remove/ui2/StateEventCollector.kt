/*
 * Routes values from the view model's flows to the activity. Kind 0 treats each value as an
 * ErrorState, and any other kind maps loading states onto the loading dialog.
 */
package app.remove.ui2

import kotlinx.coroutines.flow.FlowCollector
import app.error.ErrorState
import app.error.IdleState
import app.error.LoadingState
import app.error.ProgressLoadingState

class StateEventCollector(
    private val activity: BaseActivity,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Kind 0 must only collect error state, since any other value fails the cast.
        if (kind == 0) {
            activity.handleErrorState(value as ErrorState)
        } else {
            val state = value as Any

            // States other than these three are ignored. LoadingState shows the dialog with an
            // empty message and honours its cancelable flag, while ProgressLoadingState resolves
            // its string resource for the message.
            when {
                state is LoadingState -> {
                    val message = ""
                    activity.showLoadingDialogWithFlag(message, state.cancelable)
                }
                state == IdleState -> {
                    activity.dismissLoadingDialog()
                }
                state is ProgressLoadingState -> {
                    val message = activity.getString(state.messageRes)
                    activity.showLoadingMessage(message)
                }
            }
        }
    }
}
