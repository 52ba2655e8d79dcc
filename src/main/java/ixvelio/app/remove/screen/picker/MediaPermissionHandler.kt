package ixvelio.app.remove.screen.picker

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Media access as the asset picker sees it. */
sealed interface MediaPermissionStatus

object Granted : MediaPermissionStatus

object PartiallyGranted : MediaPermissionStatus

object PermissionRequired : MediaPermissionStatus

/**
 * Media access of the asset picker: refresh reads the current grant into status; request asks for
 * it (through the image picker's launcher) and calls back.
 */
class MediaPermissionHandler(activity: FragmentActivity) {
    private val launcher = ImagePickerLauncher.getInstance(activity)
    private val mutableStatus = MutableStateFlow<MediaPermissionStatus>(PermissionRequired)
    val status: StateFlow<MediaPermissionStatus> = mutableStatus
    /** The same status as [status], for the picker's composables. */
    val permissionStatus: MutableStateFlow<MediaPermissionStatus> get() = mutableStatus

    fun refresh() {
        mutableStatus.value = when {
            launcher.hasPermission() -> Granted
            launcher.hasPartialAccess() -> PartiallyGranted
            else -> PermissionRequired
        }
    }

    fun request(callback: (Boolean) -> Any?, allowPartialAccess: Boolean) {
        launcher.launch({ granted ->
            refresh()
            callback(granted)
        }, allowPartialAccess)
    }

    /** Closes the access prompt: the prompt follows status, which is read again. */
    fun dismiss() = refresh()

    /** The app's system settings page, where a denied access can be granted. */
    fun openSettings() = launcher.openAppSettings()
}
