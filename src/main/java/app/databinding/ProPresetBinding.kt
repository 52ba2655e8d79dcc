package app.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout bottom_sheet_video_update_permission: the two options of the video
 * picker's permission sheet.
 */
class ProPresetBinding(
    private val rootView: LinearLayout,
    @JvmField val selectMorePhoto: TextView,
    @JvmField val updatePermission: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
