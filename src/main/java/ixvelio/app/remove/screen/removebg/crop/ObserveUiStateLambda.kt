/*
 * Collects the view model's image URI and loads each one into the crop view through
 * SetImageUriLambda, so a newer URI cancels an unfinished load call.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ObserveUiStateLambda(
        val fragment: CropImageFragment,
) {

    suspend fun run(scope: CoroutineScope) {
        fragment.viewModel.imageUri.collectLatest(SetImageUriLambda(fragment)::invoke)
    }
}
