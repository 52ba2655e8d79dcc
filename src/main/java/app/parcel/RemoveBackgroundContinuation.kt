/*
 * Runs background removal for one home-screen item on the IO dispatcher and stores the result in
 * the view model. It retries a compare-and-set until the store succeeds. It then waits 1.5 seconds
 * if a preference flag is set, and finally notifies the view model that the work is done.
 */
package app.parcel

import va.AppContext
import app.coroutines.AppBridge
import app.removebg.RemoveBackgroundWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/** Continuation lambda driving the remove-background work. */
class RemoveBackgroundContinuation(
    val `$viewModel`: HomeUiState,
    val `$item`: MelvoVanRemoveBackgroundItem
) {
    /**
     * The steps run in order: state update, IO work, store, optional delay, completion callback.
     */
    suspend operator fun invoke() {
        `$viewModel`.updateState(false)
        // The result may be null, and null is stored as is.
        val removedImageData = withContext(
            /* context = */ Dispatchers.IO, RemoveBackgroundWork(
                `$viewModel`.removeBackgroundRepository, `$item`.maskUri, `$item`.bounds, `$item`.originalUri, `$item`.label, null, null
            )
        ) as RemovedImageData?
        while (true) {
            // The current value is re-read on every pass, so the loop ends once no other writer
            // changes the state between the read and the swap.
            val value = `$viewModel`.removedImageData.value
            val update = `$viewModel`.removedImageData.compareAndSet(
                /* expect = */ value, /* update = */ removedImageData
            )
            if (update) {
                // The preference defaults to false, so with no stored value there is no delay.
                if (AppBridge.getBoolean(AppContext.get(), "IS_HOME_TUTORIAL_SHOWN", false)) {
                    delay(1500L)
                }
                break
            }
        }
        // This is called only after the result has been stored, so the handler sees the new data.
        `$viewModel`.onRemoveBackgroundDone()
    }
}
