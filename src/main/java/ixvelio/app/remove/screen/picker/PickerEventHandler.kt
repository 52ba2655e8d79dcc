/*
 * Callback called as a plain function, in which caseId decides how the event is read. 0 refreshes
 * on a true Boolean. 1 rebuilds the image list once paging reports that appending has ended. 2
 * handles the permission sheet's choice. Any other id updates the partial-access banner and
 * refreshes when albums changed. Case 2 chains into case 3 by passing a new handler to
 * permissionState.launch, and every case returns Unit.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

class PickerEventHandler(
    private val activity: SimpleImagePickerActivity,
    private val caseId: Int,
) : (Any?) -> Any {
    override fun invoke(event: Any?): Any {
        when (caseId) {
            0 -> {
                // Each case casts the event to the type it expects, so pairing a caseId with the
                // wrong event type throws ClassCastException.
                if (event as Boolean) {
                    activity.viewModel.refresh()
                }
            }
            1 -> {
                // Only the append state is checked, so a rebuild follows loading the last page,
                // not refresh or prepend ends.
                if ((event as androidx.paging.CombinedLoadStates).append.endOfPaginationReached) {
                    activity.imagePickerController.requestModelBuild()
                }
            }
            2 -> {
                when (event as PermissionOption) {
                    PermissionOption.Retry -> {
                        // Retrying asks for permission again; its Boolean result comes back to
                        // this class under case 3.
                        activity.permissionState.launch(PickerEventHandler(activity, 3), false)
                    }
                    PermissionOption.OpenSettings -> {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The package uri opens the settings screen on this app's own details
                            // page.
                            data = Uri.fromParts("package", activity.packageName, null)
                        }
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                val albumsChanged = event as Boolean
                // The banner shows only while access is partial, and it is updated whether or not
                // albums changed.
                activity.binding!!.layoutUpdatePermission.visibility =
                    if (activity.permissionState.hasPartialAccess()) View.VISIBLE else View.GONE
                if (albumsChanged) {
                    activity.viewModel.refresh()
                }
            }
        }
        return Unit
    }
}
