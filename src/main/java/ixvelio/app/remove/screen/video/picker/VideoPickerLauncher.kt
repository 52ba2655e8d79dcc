/*
 * Checks and requests the media permissions that the video picker needs, choosing them by SDK
 * level. requestPermissions calls the callback with true at once when access already holds.
 * Otherwise it asks through Dexter and hands the callback, with this helper, to a
 * PermissionsCheckListener. hasPartialMediaAccess detects the state, from API 34 on, where the
 * user has shared only selected media.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import ixvelio.app.remove.screen.picker.PermissionsCheckListener

class VideoPickerLauncher(val activity: FragmentActivity) {

    /**
     * True only when every permission for this SDK level is granted; on API 34 and above this
     * includes READ_MEDIA_VISUAL_USER_SELECTED.
     */
    fun hasAllPermissions(): Boolean {
        return requiredPermissions().all { permission ->
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * True only on API 34 and above, when the user-selected grant holds but neither
     * READ_MEDIA_IMAGES nor READ_MEDIA_VIDEO is granted. Below 34, it is always false.
     */
    fun hasPartialMediaAccess(): Boolean {
        return Build.VERSION.SDK_INT >= 34 &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(callback: (Boolean) -> Any?, allowPartialMediaAccess: Boolean) {
        // Partial access counts only when allowPartialMediaAccess is true; the calls in the
        // activity and in ActionCallback pass false.
        if (hasAllPermissions() || (allowPartialMediaAccess && hasPartialMediaAccess())) {
            callback(true)
        } else {
            Dexter.withContext(activity)
                .withPermissions(requiredPermissions())
                .withListener(PermissionsCheckListener(this, callback, 1))
                .check()
        }
    }

    /**
     * Same result as hasPartialMediaAccess.
     */
    fun hasPartialAccess() = hasPartialMediaAccess()

    /**
     * Same as requestPermissions with the same arguments.
     */
    fun launch(callback: (Boolean) -> Any?, allowPartialMediaAccess: Boolean) = requestPermissions(callback, allowPartialMediaAccess)

    companion object {
        // API 34 and above needs READ_MEDIA_VIDEO and READ_MEDIA_VISUAL_USER_SELECTED, API 33
        // needs only READ_MEDIA_VIDEO, and older versions need the external storage write and read
        // permissions.
        fun requiredPermissions(): List<String> {
            return when {
                Build.VERSION.SDK_INT >= 34 -> listOf(
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
                Build.VERSION.SDK_INT >= 33 -> listOf(android.Manifest.permission.READ_MEDIA_VIDEO)
                else -> listOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }
}
