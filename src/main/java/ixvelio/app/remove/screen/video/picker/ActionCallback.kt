/*
 * Dispatches picker callbacks by the numeric action code given at construction: a choice from the
 * update-permission sheet, a permission result, or a paging load state. Each branch acts on the
 * activity's permissionHelper, binding, viewModel or controller. Code 0 can lead into code 1,
 * because its negative choice asks for permissions again with a new callback.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates

class ActionCallback(private val activity: VideoPickerActivity, private val action: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(action) {
            0 -> {
                // p1 must be an UpdatePermissionOption here; any other type makes the cast throw
                // ClassCastException.
                val dialogAction = p1 as UpdatePermissionOption
                when (dialogAction) {
                    UpdatePermissionOption.NEGATIVE ->
                        activity.permissionHelper.requestPermissions(ActionCallback(activity, 1), false)
                    UpdatePermissionOption.POSITIVE -> run {
                        // Opens the system details page for this app's own package, where the user
                        // can change its media access.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivity(intent)
                    }
                }
            }
            1 -> {
                val isGranted = p1 as Boolean
                // The banner is refreshed after every result, granted or not, so it shows exactly
                // while partial media access holds.
                activity.binding.layoutUpdatePermission.isVisible = activity.permissionHelper.hasPartialMediaAccess()
                if (isGranted) {
                    activity.viewModel.loadAlbums()
                }
            }
            2 -> {
                val result = p1 as CombinedLoadStates
                // Models are rebuilt only once no further page will be appended.
                if (result.append.endOfPaginationReached) {
                    activity.controller.requestModelBuild()
                }
            }
            else -> {
                // Codes 3 and above, used by the activity's first permission request, load albums
                // on a grant and leave the banner unchanged.
                val isGranted = p1 as Boolean
                if (isGranted) {
                    activity.viewModel.loadAlbums()
                }
            }
        }
    }
}
