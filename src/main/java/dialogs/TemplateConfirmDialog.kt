package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.mbridge.msdk.newinterstitial.qdYL.kLlRdjzElfg
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Asks whether to open the tapped template in the editor; Edit posts the fragment result (key
 * kLlRdjzElfg.oZvDm, the template under "data"), Cancel only closes.
 */
class TemplateConfirmDialog : DialogFragment() {
    var template: Template? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.bggen_confirm_template)
            .setPositiveButton(R.string.bggen_edit) { _, _ ->
                setFragmentResult(kLlRdjzElfg.oZvDm, bundleOf("data" to template))
            }
            .setNegativeButton(R.string.bggen_cancel, null)
            .create()
}
