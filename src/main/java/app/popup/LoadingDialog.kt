/*
 * Loading dialog that leaves the screen behind undimmed and shows a spinning icon with an optional
 * title. When more than one text is given under "dialog_title", TextRotationJob cycles through
 * them for as long as the view lives. Cancelability comes from the "cancelable" argument, which is
 * false by default.
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.args.FragmentArgs
import app.coroutines.AppBridge
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import app.databinding.LoadingDialogBinding

class LoadingDialog : DialogFragment() {
    companion object
    
    /**
     * Inflated once per fragment instance; TextRotationJob reads and writes the title through this
     * same property.
     */
    val binding by lazy {
        LoadingDialogBinding.inflate(layoutInflater)
    }
    
    private val dialogTitle: String by FragmentArgs.argument("", "dialog_title")
    private val canDismiss: Boolean by FragmentArgs.argument(false, "cancelable")
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        isCancelable = canDismiss
        return binding.root
    }
    
    override fun onStart() {
        super.onStart()
        // Done in onStart, because the dialog window exists by then.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingTexts = arguments?.getStringArrayList("dialog_title").orEmpty()
        binding.title.visibility = if (loadingTexts.isNotEmpty()) View.VISIBLE else View.GONE
        binding.title.text = loadingTexts.firstOrNull() ?: ""
        if (loadingTexts.size > 1) {
            // Launched in the view lifecycle scope, so the rotation stops when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                TextRotationJob(this@LoadingDialog, loadingTexts).run(this)
            }
        }
        binding.spinner.startAnimation(AppBridge.rotateAnimation())
    }
}
