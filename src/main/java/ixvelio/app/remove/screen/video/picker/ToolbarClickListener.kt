/*
 * Handles clicks for several picker views, choosing the behaviour from the index given at
 * construction. Index 0 toggles the album list, 1 collapses it, 2 goes back, and any other index
 * opens the update-permission bottom sheet.
 */
package ixvelio.app.remove.screen.video.picker

import android.view.View
import androidx.core.view.isVisible

class ToolbarClickListener(private val activity: VideoPickerActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(index) {
            0 -> activity.setAlbumExpanded(activity.binding.layoutAlbum.isVisible.not())
            1 -> activity.setAlbumExpanded(false)
            2 -> activity.onBackPressed()
            else -> {
                val fragmentManager = activity.supportFragmentManager
                val callback = ActionCallback(activity, 0)
                // The listener is registered before the sheet is shown. The sheet's
                // "selected_option" int indexes UpdatePermissionOption.values(), so a value
                // outside that range throws.
                fragmentManager.setFragmentResultListener("update_permission", activity) { _, bundle ->
                    callback(UpdatePermissionOption.values()[bundle.getInt("selected_option")])
                }
                UpdatePermissionBottomSheet().show(fragmentManager, null)
            }
        }
    }
}
