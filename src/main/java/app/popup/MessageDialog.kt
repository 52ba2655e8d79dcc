/*
 * Message dialog configured by setting its public fields before it is shown; onViewCreated reads
 * them once to fill the title, message, icon, gravity and up to two buttons. Buttons come from
 * DialogCallbacks options, whose click runs and then dismisses, or from the positiveButton and
 * negativeButton lambdas, which are applied last and may override label and listener.
 * onDismissCallback runs on every dismissal, including those the buttons trigger.
 */
package app.popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.coroutines.AppBridge
import ixvelio.app.remove.R
import app.databinding.CommonDialogBinding

class MessageDialog : DialogFragment() {
    
    val binding by lazy {
        CommonDialogBinding.inflate(layoutInflater)
    }
    
    var title: String = ""
    var message: CharSequence = ""
    @JvmField var positiveOption: DialogCallbacks? = null
    @JvmField var negativeOption: DialogCallbacks? = null
    @DrawableRes
    var iconRes: Int? = null
    var gravity: Int = Gravity.CENTER
    var onDismissCallback: (() -> Any?)? = null
    /** Set up a button directly (label, click); a button set up this way is shown, the negative one only with a label. */
    var positiveButton: ((TextView) -> Unit)? = null
    var negativeButton: ((TextView) -> Unit)? = null
    
    override fun onStart() {
        super.onStart()
        // The width is 80% of the screen, so 1080 px gives 864. It is set in onStart, when the
        // window exists.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        // Back presses and outside touches do not close it, so only the buttons or a dismiss call
        // do.
        isCancelable = false
        return binding.root
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.isVisible = title.isNotEmpty()
        binding.title.text = title
        binding.message.text = message
        
        // Shown only for a present negative option whose label AppBridge.isTrue does not report as
        // empty.
        binding.negativeButton.isVisible =
            negativeOption != null && !AppBridge.isTrue(negativeOption?.label?.isEmpty())
        binding.positiveButton.isVisible = positiveOption != null
        binding.negativeButton.text = negativeOption?.label
        binding.positiveButton.text = positiveOption?.label
        
        iconRes?.let { binding.icon.setImageResource(it) }
        binding.icon.isVisible = iconRes != null
        
        binding.title.gravity = gravity
        binding.message.gravity = gravity
        
        binding.negativeButton.setOnClickListener {
            negativeOption?.onClick?.invoke(); dismiss()
        }
        binding.positiveButton.setOnClickListener {
            positiveOption?.onClick?.invoke(); dismiss()
        }
        positiveButton?.let { binding.positiveButton.isVisible = true; it(binding.positiveButton) }
        // Visibility is decided after the lambda runs, so a lambda that sets no text leaves the
        // button hidden.
        negativeButton?.let { it(binding.negativeButton); binding.negativeButton.isVisible = binding.negativeButton.text.isNotEmpty() }
    }
}
