/*
 * Receives activity results for the collage screen, with action choosing how they are handled.
 * Action 0 takes a picked image uri and stores it in collageState as the replacement image of the
 * selected collage item, then pushes history. Any other action only passes a successful result on
 * to the activity.
 */
package app.minebex.state

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.minebex.MineBexActivity

class MineBexActivityResultHandler(
    private val activity: MineBexActivity,
    private val action: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (action) {
            0 -> {
                // Needs both RESULT_OK and a non-null uri, so a cancelled pick changes nothing.
                if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
                    val viewModel = activity.viewModel
                    val uri = result.data!!.data!!
                    val uiState = viewModel.collageState
                    val selectedItem = uiState.value.selectedItem
                    // Without a selected item, the uri is dropped and no history entry is pushed.
                    if (selectedItem != null) {
                        val itemId = selectedItem.id
                        // An existing transform keeps its mirror, flip, rotation, filter and
                        // adjust values, and only replaceUri changes.
                        val current = uiState.value.transforms.firstOrNull { it.collageItemId == itemId }
                        // Replaces the image of the selected item, keeping no other transform
                        val transform = (current ?: CollageItemTransform(itemId, uri)).copy(replaceUri = uri)
                        val transforms = uiState.value.transforms.toMutableList()
                        // Keeps one entry per item: the entry is replaced in place at its index,
                        // or appended when the item had none.
                        val index = transforms.indexOfFirst { it.collageItemId == itemId }
                        if (index != -1) {
                            transforms[index] = transform
                        } else {
                            transforms.add(transform)
                        }
                        uiState.update { it.copy(transforms = transforms) }
                        // Called after the update, so the new transforms are already in
                        // collageState when it runs.
                        viewModel.pushHistory()
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.onResultOk()
                }
            }
        }
    }
}
