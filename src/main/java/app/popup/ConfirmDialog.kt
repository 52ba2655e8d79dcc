/*
 * Shows a confirmation with a title, a message and two buttons, sized in onStart and given a
 * rounded background in onCreateView. The texts are read once, in onViewCreated, so a caller sets
 * them before the dialog's view is made; later changes reach no view.
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.ConfirmDialogBinding
import ixvelio.app.remove.R

/**
 * Asks the user to confirm: the confirm button runs positiveCallback, the cancel button
 * negativeCallback (see DismissClickListener for the order of callback and dismiss).
 */
class ConfirmDialog : DialogFragment() {
    val binding by lazy { ConfirmDialogBinding.inflate(layoutInflater) }

    var title: String = ""
    var message: String? = null
    var cancelText: String? = null
    var okText: String? = null

    @JvmField
    var positiveCallback: (() -> Unit)? = null

    @JvmField
    var negativeCallback: (() -> Unit)? = null

    /**
     * Same storage as positiveCallback, so setting either one replaces the other.
     */
    var onOk: (() -> Unit)?
        get() = positiveCallback
        set(value) {
            positiveCallback = value
        }

    var onCancel: (() -> Unit)?
        get() = negativeCallback
        set(value) {
            negativeCallback = value
        }

    /**
     * For example, a 1080-pixel-wide screen gives an 864-pixel dialog.
     */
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
        // An empty title hides its view rather than leaving a blank line.
        binding.tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvTitle.text = title
        binding.tvContent.text = message
        // Null button texts fall back to the common Cancel and OK strings.
        binding.tvCancel.text = cancelText ?: getString(R.string.common_cancel)
        binding.tvConfirm.text = okText ?: getString(R.string.common_ok)
        // Code 0 is the confirm button and 1 the cancel button.
        binding.vConfirm.setOnClickListener(DismissClickListener(this, 0))
        binding.vCancel.setOnClickListener(DismissClickListener(this, 1))
    }
}
