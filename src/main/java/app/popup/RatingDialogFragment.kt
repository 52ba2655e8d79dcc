package app.popup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.coroutines.AppBridge
import app.databinding.CommonDialogBinding
import app.ext.suppressRatingUntilNextSave
import ixvelio.app.remove.R

/**
 * Asks for a rating. Rating opens the app's store page and records "submitted_rating", so the
 * screens ask no more; "Not now" keeps them from asking until the user saves another image.
 */
class RatingDialogFragment : DialogFragment() {
    val binding by lazy { CommonDialogBinding.inflate(layoutInflater) }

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
        binding.icon.visibility = View.GONE
        binding.title.setText(R.string.app_name)
        binding.message.setText(R.string.popups_rating_message)
        binding.positiveButton.setText(R.string.popups_rating_rate)
        binding.negativeButton.setText(R.string.popups_rating_later)
        binding.positiveButton.setOnClickListener {
            val context = requireContext()
            AppBridge.putBoolean(context, "submitted_rating", true)
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
            } catch (e: ActivityNotFoundException) {
                // No store app: the web listing, when a browser can open it.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))) }
            }
            dismiss()
        }
        binding.negativeButton.setOnClickListener { suppressRatingUntilNextSave(requireContext()); dismiss() }
    }
}
