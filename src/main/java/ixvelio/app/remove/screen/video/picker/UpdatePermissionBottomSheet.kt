/*
 * Shows a bottom sheet with two text options, one to select more items and one to update the
 * permission. onCreateView inflates the layout, throws NullPointerException if either option is
 * absent, and stores a binding. onViewCreated, which the fragment framework calls afterwards,
 * reads that binding and gives each option a PermissionOptionClickListener, told apart by 0 or 1.
 */
package ixvelio.app.remove.screen.video.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.ProPresetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

class UpdatePermissionBottomSheet : BottomSheetDialogFragment() {
    private var binding: ProPresetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.bottom_sheet_video_update_permission, group, false)
        val selectMorePhoto = ViewBindings.findChildViewById<TextView>(view, R.id.select_more_photo) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.select_more_photo))
        val updatePermission = ViewBindings.findChildViewById<TextView>(view, R.id.update_permission) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.update_permission))
        // The layout's root must be a LinearLayout; any other root makes this cast throw
        // ClassCastException.
        val layout = view as LinearLayout
        binding = ProPresetBinding(layout, selectMorePhoto, updatePermission)
        return layout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Throws IllegalArgumentException if onCreateView has not stored a binding.
        var binding = this.binding ?: throw IllegalArgumentException("Required value was null.")
        binding.selectMorePhoto.setOnClickListener(PermissionOptionClickListener(this, 0))
        binding.updatePermission.setOnClickListener(PermissionOptionClickListener(this, 1))
    }
}
