package app.popup

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.ErrorPopupBinding
import ixvelio.app.remove.R

/**
 * Tells the user that the internet or the server cannot be reached. For a lost internet
 * connection its button opens the device's network settings; for the server it just closes.
 */
class ConnectionDialogFragment : DialogFragment() {
    val binding by lazy { ErrorPopupBinding.inflate(layoutInflater) }

    var type: ConnectionType = ConnectionType.INTERNET

    override fun onStart() {
        super.onStart()
        // 80% of the screen width, as high as the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val internet = type == ConnectionType.INTERNET
        binding.imgMain.setImageResource(if (internet) R.drawable.ic_connection_lost else R.drawable.ic_server_outage)
        binding.tvTitle.setText(if (internet) R.string.popup_error_no_connection_title else R.string.popup_error_timeout_title)
        binding.tvContent.setText(if (internet) R.string.popup_error_no_connection_body else R.string.popup_error_timeout_body)
        binding.vGoSetting.setOnClickListener {
            if (internet) {
                startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
            dismiss()
        }
    }
}
