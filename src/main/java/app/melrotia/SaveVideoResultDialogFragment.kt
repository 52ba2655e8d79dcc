/*
 * Shows a bottom-sheet dialog after an enhanced video is saved. It builds its view binding by hand
 * from the inflated layout and fails fast when a required child view is missing. In onViewCreated
 * it wires the click listeners, loads the preview and sizes the sheet to nearly the full display
 * height. On dismissal it posts a result to the fragment that opened it. onCreateView must succeed
 * before onViewCreated, because the binding is assigned only there.
 */
package app.melrotia

import analytics.AnalyticsHolder
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.databinding.DialogSaveVideoResultBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import args.argument
import clicks.setOnSingleClickListener
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.launch
import app.result.FragmentResults
import sheet.SheetDialog
import sheet.BaseSheetFragment
import ixvelio.app.remove.R
import app.delayed.DensityUtils.dpToPx
import views.ViewFinder

class SaveVideoResultDialogFragment : BaseSheetFragment() {

    companion object

    val videoUri: Uri by argument("data")

    /**
     * Assigned only when every required child is found in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogSaveVideoResultBinding

    override fun getTheme(): Int {
        return R.style.Theme_MelvoVan_LightStatusBar
    }

    /**
     * The sheet behavior's state and its DialogSheetCallback are set before the dialog is
     * returned, so they are in place when it is first shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = SheetDialog(context, R.style.ActionSheetStyle)
        dialog.behavior.setState(3)
        dialog.behavior.addBottomSheetCallback(DialogSheetCallback(dialog, 0))
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToRoot false, so the view is not attached to any
        // container here.
        val view = inflater.inflate(R.layout.dialog_save_video_result, null, false)
        // every required child is looked up in turn; the last id tried is reported when one is missing
        var missingId = R.id.adView
        val adView = ViewFinder.findChildView(R.id.adView, view) as FrameLayout?
        if (adView != null) {
            missingId = R.id.btnClose
            val btnClose = ViewFinder.findChildView(R.id.btnClose, view) as ImageView?
            if (btnClose != null) {
                // The root is cast before the remaining lookups, so a layout whose root is not a
                // LinearLayout throws ClassCastException rather than reaching the missing-view
                // error.
                val root = view as LinearLayout
                missingId = R.id.content_layout
                // Some children, like this one, are only checked for presence and are not kept in
                // the binding.
                if (ViewFinder.findChildView(R.id.content_layout, view) as ConstraintLayout? != null) {
                    missingId = R.id.imgNew
                    if (ViewFinder.findChildView(R.id.imgNew, view) as ImageView? != null) {
                        missingId = R.id.imgResult
                        val imgResult = ViewFinder.findChildView(R.id.imgResult, view) as ShapeableImageView?
                        if (imgResult != null) {
                            missingId = R.id.imgSave
                            if (ViewFinder.findChildView(R.id.imgSave, view) as ImageView? != null) {
                                missingId = R.id.ivAction
                                if (ViewFinder.findChildView(R.id.ivAction, view) as AppCompatImageView? != null) {
                                    missingId = R.id.layout_home
                                    val layoutHome = ViewFinder.findChildView(R.id.layout_home, view) as LinearLayout?
                                    if (layoutHome != null) {
                                        missingId = R.id.tvAction
                                        if (ViewFinder.findChildView(R.id.tvAction, view) as TextView? != null) {
                                            missingId = R.id.tvNewImage
                                            if (ViewFinder.findChildView(R.id.tvNewImage, view) as TextView? != null) {
                                                missingId = R.id.tvOutputSize
                                                if (ViewFinder.findChildView(R.id.tvOutputSize, view) as TextView? != null) {
                                                    missingId = R.id.tvSave
                                                    if (ViewFinder.findChildView(R.id.tvSave, view) as TextView? != null) {
                                                        missingId = R.id.tvShare
                                                        val tvShare = ViewFinder.findChildView(R.id.tvShare, view) as TextView?
                                                        if (tvShare != null) {
                                                            missingId = R.id.vBottom
                                                            if (ViewFinder.findChildView(R.id.vBottom, view) as LinearLayout? != null) {
                                                                missingId = R.id.vNew
                                                                val vNew = ViewFinder.findChildView(R.id.vNew, view) as LinearLayout?
                                                                if (vNew != null) {
                                                                    // Only seven views go into the binding: the root,
                                                                    // adView, btnClose, imgResult, layoutHome, tvShare
                                                                    // and vNew.
                                                                    binding = DialogSaveVideoResultBinding(
                                                                        root, adView, btnClose, imgResult,
                                                                        layoutHome, tvShare, vNew
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the first id that was not found. For example, if imgResult is absent the
        // loop stops with missingId set to R.id.imgResult, and getResourceName turns that id into
        // its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Each dismissal, whether from a button or a swipe, sends an empty Bundle under
     * "SaveResultBottomSheetFragment" before the superclass finishes dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Bundle(0).let {
            FragmentResults.setResult(it, "SaveResultBottomSheetFragment", this)
        }
        super.onDismiss(dialog)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each control gets a DialogClickListener; its index tells the listener which action to
        // run.
        binding.layoutHome.setOnSingleClickListener(DialogClickListener(this, 0))
        binding.btnClose.setOnSingleClickListener(DialogClickListener(this, 1))
        binding.tvShare.setOnSingleClickListener(DialogClickListener(this, 2))

        // The preview load runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch { loadPreviewBitmap() }

        // The root height becomes the display height in pixels less dpToPx(12f), leaving a small
        // gap at the top of the screen.
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.LayoutParams).apply {
            height =
                resources.displayMetrics.heightPixels - dpToPx(12f)
        }

        binding.vNew.setOnSingleClickListener(DialogClickListener(this, 3))
        binding.layoutHome.setOnSingleClickListener(DialogClickListener(this, 4))

        val bundle = Bundle()
        // Logged with an empty bundle each time the view is created, including when it is
        // recreated.
        AnalyticsHolder.get().logEvent("VIDEO_ENHANCER_SAVED_LAUNCH", bundle)
    }

}
