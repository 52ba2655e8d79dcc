package ixvelio.app.remove.screen.profilephoto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.error.IdleState
import app.error.LoadingState

// Shows the loading state while the profile photo is saved on the IO dispatcher
class SetLoadingStateLambda(
    private val viewModel:NorviTraViewModel,
    private val photoInfo: ProfilePhotoSaveRequest
) : suspend (CoroutineScope) -> Unit {
    /**
     * Loading is non-cancelable for the whole save. The reset to None runs in a finally block,
     * so it also runs if the save throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadState.value = LoadingState(false)
        try {
            withContext(Dispatchers.IO, SaveProfilePhotoCoroutine(viewModel,photoInfo, null) as suspend CoroutineScope.() -> Unit)
        } finally {
            viewModel.loadState.value= IdleState
        }
    }
}
