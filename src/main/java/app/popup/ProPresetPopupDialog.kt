package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * Asks a free user who saves with a Pro preset to subscribe or to remove the preset; the choice
 * comes back under the "pro_preset_dialog" result key (see ProPresetClickListener). The title is
 * the "title" argument.
 */
class ProPresetPopupDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        return inflater.inflate(R.layout.pro_preset_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.tvTitle).text = arguments?.getString("title").orEmpty()
        view.requireViewById<View>(R.id.subscribe_button).setOnClickListener(ProPresetClickListener(this, 0))
        view.requireViewById<View>(R.id.remove_preset_button).setOnClickListener(ProPresetClickListener(this, 1))
        view.requireViewById<View>(R.id.close).setOnClickListener(ProPresetClickListener(this, 2))
    }
}
