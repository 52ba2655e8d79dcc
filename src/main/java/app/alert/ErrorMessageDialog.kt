package app.alert

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import app.databinding.CommonDialogBinding
import ixvelio.app.remove.R

/**
 * Error popup with an optional icon, a title, a message and two buttons; each button runs its
 * action and closes the dialog.
 */
class ErrorMessageDialog : DialogFragment() {
    val binding by lazy { CommonDialogBinding.inflate(layoutInflater) }

    var title: String = ""
    var message: String = ""
    @DrawableRes
    var icon: Int? = null
    var gravity: Int = Gravity.CENTER
    var onPrimaryClick: (() -> Unit)? = null
    var onSecondaryClick: (() -> Unit)? = null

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
        binding.title.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.title.text = title
        binding.message.text = message
        binding.title.gravity = gravity
        binding.message.gravity = gravity
        icon?.let { binding.icon.setImageResource(it) }
        binding.icon.visibility = if (icon != null) View.VISIBLE else View.GONE
        binding.positiveButton.setText(R.string.common_ok)
        binding.negativeButton.setText(R.string.common_close)
        // The secondary button shows only when it has something to do.
        binding.negativeButton.visibility = if (onSecondaryClick != null) View.VISIBLE else View.GONE
        binding.positiveButton.setOnClickListener {
            onPrimaryClick?.invoke(); dismiss()
        }
        binding.negativeButton.setOnClickListener {
            onSecondaryClick?.invoke(); dismiss()
        }
    }
}
