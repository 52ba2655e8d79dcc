/*
 * Shows a dialog that cannot be cancelled and does not dim the screen behind it, titled with the
 * "bundle_title" argument. It closes itself three seconds after its view reaches the started
 * state.
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.databinding.SaveImageSuccessDialogBinding
import app.dialog.binding.DialogBindingFactory
import kotlinx.coroutines.delay
import ixvelio.app.remove.R

class LoadingDialogFragment : DialogFragment() {
    /**
     * Built once, on first access, by the factory. Both view callbacks cast it to
     * SaveImageSuccessDialogBinding, so a binding of any other type throws ClassCastException.
     */
    private val binding by lazy(DialogBindingFactory(this, 8))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With cancelling turned off, the back key and outside taps do nothing; only the timer
        // below closes the dialog.
        isCancelable = false
        return (binding as SaveImageSuccessDialogBinding).root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // Leaves the screen behind the dialog undarkened.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as SaveImageSuccessDialogBinding).title.text =
            arguments?.getString("bundle_title") ?: ""

        // Closes the dialog on its own after three seconds
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The wait belongs to the view's lifecycle, so it is cancelled if the view is
            // destroyed before the three seconds end.
            delay(3000L)
            // Allowing state loss lets the dialog close even after the host has saved its state.
            dismissAllowingStateLoss()
        }
    }
}
