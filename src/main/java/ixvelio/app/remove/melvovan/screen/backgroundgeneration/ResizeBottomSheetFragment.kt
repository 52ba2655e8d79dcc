/*
 * Shows the resize templates in a bottom sheet, preselects the one matching the incoming aspect
 * ratio and returns the picked ratio to the host. The result goes out under the request key
 * "ResizeBackgroundGenerationBottomSheetFragment", with the ratio under "data".
 * ActivityActionHandler registers for that key and ActivityResultListener reads the ratio, and
 * then the sheet dismisses itself.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import args.argument
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import repository.TemplateRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.BackgroundGenerationResizeBottomSheetBinding
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeController
import templateext.isExcludedFromResize
import viewext.onClick

class ResizeBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: BackgroundGenerationResizeBottomSheetBinding

    /**
     * Set by the host before show. It is delegated to argument under "data", with a 1000x1000
     * default.
     */
    var originAspectRatio: AspectRatio by argument(AspectRatio(1000, 1000), "data")

    private val controller by lazy {
        ResizeController()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return BackgroundGenerationResizeBottomSheetBinding.inflate(inflater, null, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivCancel.onClick {
            dismiss()
        }

        val originAspectRatio2 = originAspectRatio
        val originTemplate = Template(
            id = "Template_Original_Id",
            thumbnail = "common_original",
            aspectRatio = originAspectRatio2,
            background = Background(color = "#ffffff")
        )
        binding.rcvOptions.setItemSpacingDp(12)
        // The list is filtered before it reaches the controller, so excluded templates can be
        // neither picked nor preselected.
        val templates = TemplateRepository.getResizeTemplates().filter {
            !it.isExcludedFromResize()
        }.toMutableList()
        binding.rcvOptions.setController(controller)
        controller.apply {
            items = templates
            // Each pick sends only the aspect ratio back and then closes the sheet.
            callback = { template ->
                setFragmentResult(
                    "ResizeBackgroundGenerationBottomSheetFragment",
                    bundleOf("data" to template.aspectRatio)
                )
                dismiss()
            }
            // Preselects the first template whose ratio equals the origin; with no match, nothing
            // is selected.
            selectedTemplate = templates.firstOrNull {
                it.aspectRatio == originAspectRatio
            }
        }

        // Logged on every view creation, including each time the view is recreated.
        Firebase.analytics.logEvent("SNAP_BG_BACKGROUND_GENERATION_LAUNCH", Bundle())
    }
}
