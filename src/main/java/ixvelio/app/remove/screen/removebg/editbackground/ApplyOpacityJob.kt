/*
 * Waits 100 ms, then writes the slider value into the state's blur field; cancelling the job
 * during the wait drops the write.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ApplyOpacityJob(
    private val viewModel: BackgroundEditViewModel,
    private val opacity: Float,
) {
    suspend fun run() {
        delay(100L)
        viewModel.state.update { state ->
            state.copy(
                blur = opacity,
            )
        }
    }
}
