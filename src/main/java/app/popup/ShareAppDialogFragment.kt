/*
 * Shows a share-app prompt and logs POPUP_SHARE_APP_LAUNCH when the fragment is created. In
 * onStart it sizes the window to 80% of the screen width. It wires the close, share and exit
 * buttons to ShareAppClickListener with actions 0, 1 and 2. The view binding is held only between
 * onCreateView and onDestroyView, so onViewCreated reaches it through a null-safe call.
 */
package app.popup

import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.DialogShareBinding

internal class ShareAppDialogFragment : DialogFragment() {

    /**
     * Nullable so that onDestroyView can drop it, and the fragment then holds no reference to a
     * destroyed view.
     */
    private var binding: DialogShareBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        AnalyticsHolder.get().logEvent("POPUP_SHARE_APP_LAUNCH", Bundle())
    }

    override fun onStart() {
        super.onStart()
        // 80% of the screen width, as high as the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog window already exists here, because DialogFragment builds its dialog before
        // calling onCreateView.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Not attached to the container; the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_share, container, false)
        binding = DialogShareBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            btnClose.setOnClickListener(ShareAppClickListener(this@ShareAppDialogFragment, 0))
            btnShare.setOnClickListener(ShareAppClickListener(this@ShareAppDialogFragment, 1))
            btnExit.apply {
                // The exit button is hidden but still gets its action-2 listener, which only
                // responds if the button is made visible.
                visibility = View.GONE
                setOnClickListener(ShareAppClickListener(this@ShareAppDialogFragment, 2))
            }
        }
    }
}
