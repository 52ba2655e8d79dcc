/*
 * Bottom sheet that shows a preview image from the bundle_image_url argument and opens fully
 * expanded at full height. It reports to its caller through the premium_result fragment result.
 * The try-on button, the close button and any dismissal all post bundle_premium_result as false.
 */
package ixvelio.app.remove.screen.aiart

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import coil.load

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import androidx.fragment.app.setFragmentResult

import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.BottomSheetTryOnBinding

class TryOnBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep its views
     * after they are destroyed.
     */
    private var binding: BottomSheetTryOnBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetTryOnBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Also runs when the buttons call dismiss(), so the false result is set a second time with the
     * same value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setFragmentResult(
            requestKey = "premium_result",
            result = bundleOf("bundle_premium_result" to false)
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
            // -1 is MATCH_PARENT, so the sheet takes the full parent height; the !! below throws
            // if the design_bottom_sheet view is not found.
            bottomSheet?.layoutParams?.height =
                -1
            BottomSheetBehavior.from(bottomSheet!!)
                .apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isDraggable = true
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is set in onCreateView, which runs before this, so requireNotNull only fails
        // outside the view's lifetime.
        val binding = requireNotNull(binding)
        val imageUrl = arguments?.getString("bundle_image_url")
        binding.image.load(imageUrl)
        binding.tryOnButton.setOnClickListener {
            setFragmentResult(
                requestKey = "premium_result",
                result = bundleOf("bundle_premium_result" to false)
            )
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            setFragmentResult(
                requestKey = "premium_result",
                result = bundleOf("bundle_premium_result" to false)
            )
            dismiss()
        }
    }
}
