/*
 * Bottom sheet offering two permission options, each wired in onViewCreated to a
 * PermissionOptionClickListener that receives this sheet and the integer 0 or 1. onCreateView
 * inflates the layout binding and keeps it in binding, which onViewCreated then reads, so the two
 * must run in that order.
 */
package ixvelio.app.remove.screen.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.databinding.BottomSheetUpdatePermissionBinding

class UpdatePermissionBottomSheet : BottomSheetDialogFragment() {

    private var binding: BottomSheetUpdatePermissionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = BottomSheetUpdatePermissionBinding
            .inflate(inflater, container, false)
        binding = inflated
        return inflated
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws IllegalArgumentException if onCreateView never set binding.
        requireNotNull(binding)
            .selectMorePhoto
            .setOnClickListener(
                PermissionOptionClickListener(this@UpdatePermissionBottomSheet, 0)
            )
        requireNotNull(binding)
            .updatePermission
            .setOnClickListener(
                PermissionOptionClickListener(this@UpdatePermissionBottomSheet, 1)
            )
    }
}
