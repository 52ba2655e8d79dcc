/*
 * Click listener for the simple picker in which the action code decides the behaviour: 0 toggles
 * the album layout, 1 hides it, 2 goes back, and any other value opens the permission-update
 * bottom sheet.
 */
package ixvelio.app.remove.screen.picker

import android.view.View
import listeners.FragmentResultAdapter

class PickerClickListener(
    private val activity: SimpleImagePickerActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Visible becomes hidden, and both invisible and gone become visible.
            0 -> activity.setAlbumLayoutVisible(!(activity.binding!!.layoutAlbum.visibility == View.VISIBLE))
            1 -> activity.setAlbumLayoutVisible(false)
            2 -> activity.onBackPressed()
            else -> {
                val fragmentManager = activity.supportFragmentManager
                // Registered before the sheet is shown, with the activity as lifecycle owner, so
                // the "update_permission" result goes through FragmentResultAdapter to
                // PickerEventHandler case 2.
                fragmentManager.setFragmentResultListener(
                    "update_permission",
                    activity,
                    FragmentResultAdapter(1, PickerEventHandler(activity, 2)),
                )
                UpdatePermissionBottomSheet().show(fragmentManager, null)
            }
        }
    }
}
