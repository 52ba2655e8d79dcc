package app.popup

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

/**
 * Offered when a Pro preset is applied by a free user: Subscribe and Remove preset send their
 * choice as the "pro_preset_dialog" fragment result; Close only closes.
 */
class ProPresetPopupDialog : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_pro_preset, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.title).text = arguments?.getString("title")
        view.requireViewById<View>(R.id.subscribe).setOnClickListener(ProPresetClickListener(this, 0))
        view.requireViewById<View>(R.id.remove_preset).setOnClickListener(ProPresetClickListener(this, 1))
        view.requireViewById<View>(R.id.close).setOnClickListener(ProPresetClickListener(this, 2))
    }
}
