/*
 * Shows the passport photo guide as a bottom sheet that opens expanded and logs a launch event
 * when it is created. onCreateView inflates the layout, checks each required child and builds the
 * binding. onViewCreated reads that binding, so it must already be set, and it wires close and
 * next to GuideClickListener. onDestroyView clears the binding. The enable_next argument decides
 * whether the checkbox and the next button are shown.
 */
package app.passport2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.AnalyticsHolder
import app.databinding.NorviTraBottomSheetPhotoGuideBinding
import views.setOnClick
import androidx.viewbinding.ViewBindings
import ixvelio.app.remove.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PhotoGuideBottomSheet : BottomSheetDialogFragment() {

    var binding: NorviTraBottomSheetPhotoGuideBinding? = null

    /**
     * Read once, on first use; missing arguments or a missing key give false.
     */
    private val enableNext: Boolean by lazy { arguments?.getBoolean("enable_next") == true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = Bundle()
        AnalyticsHolder.get().logEvent("PASSPORT_MAKER_PHOTO_GUIDE_LAUNCH", params)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
        val behavior = dialog.behavior
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded.
        behavior.state = 3
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.passport_maker_bottom_sheet_photo_guide, container, false)
        // id always holds the child being looked up, so the error names the first one missing; for
        // example, a missing checkbox leaves id at checkbox_not_show_again.
        var id = R.id.btnClose
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnClose)
        if (closeButton != null) {
            id = R.id.checkbox_not_show_again
            val checkbox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_not_show_again)
            if (checkbox != null) {
                id = R.id.tv_next
                val nextButton = ViewBindings.findChildViewById<TextView>(view, R.id.tv_next)
                if (nextButton != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout
                    binding = NorviTraBottomSheetPhotoGuideBinding(root, closeButton, checkbox, nextButton)
                    return root
                }
            }
        }
        val name = view.getResources().getResourceName(id)
        // Reached when any of the three children is absent, so no binding is stored.
        throw NullPointerException("Missing required view with ID: " + name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point GuideClickListener and any binding!! access would throw until a new
        // view is created.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        (b.btnClose as ImageButton).setOnClick(GuideClickListener(this, 0))
        val b2 = binding!!
        val checkbox = b2.checkboxNotShowAgain as CheckBox
        // 0 is View.VISIBLE and 8 is View.GONE: with enable_next true the checkbox and next show,
        // otherwise both are gone and only close remains.
        val b3 = if (enableNext) {
            0
        } else {
            8
        }
        checkbox.setVisibility(b3)
        val b4 = binding!!
        var nextText = b4.tvNext as TextView
        val b5 = if (!enableNext) {
            8
        } else {
            0
        }
        nextText.setVisibility(b5)
        val b6 = binding!!
        (b6.tvNext as TextView).setOnClick(GuideClickListener(this, 1))
    }
}
