/*
 * Shows a full-screen dialog after an image is saved, with a preview of the saved image, its
 * resolution and byte size, and listeners on its buttons. The caller sets savedUri, imageSize and
 * the callbacks before the view is created. onCreateView inflates the layout, checks that every
 * required view exists and keeps a subset of them in binding. onStart stretches the window.
 * onViewCreated sets up the status bar insets, attaches listeners, has Coil load the image and
 * fills in the size text. getImageSize works out the byte count from the content resolver, and
 * binding lives only until onDestroyView.
 */
package app.popup

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import databinding.SaveFinishBinding
import app.coroutines.AppBridge
import ixvelio.app.remove.R
import util.ClickUtils
import java.io.FileNotFoundException
import java.text.DecimalFormat

class SaveFinishDialog : DialogFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView, so every later use goes through
     * binding?.let.
     */
    var binding: SaveFinishBinding? = null
    /**
     * Read once in onViewCreated, so it must be set before the dialog's view is created. If it is
     * null, no image is loaded and tvOutputSize keeps its layout text.
     */
    var savedUri: android.net.Uri? = null
    var savedPath: String? = null
    var imageSize: Pair<Int, Int>? = null
    var features: List<String>? = null

    var onShareClick: ((String) -> Unit)? = null
    var onAddNewClick: (() -> Unit)? = null
    var onViewImageClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null
    var onGoHomeClick: (() -> Unit)? = null

    /**
     * Runs when the dialog is cancelled by back press or an outside touch, and forwards that as
     * onCloseClick.
     */
    override fun onCancel(dialog: android.content.DialogInterface) {
        onCloseClick?.invoke()
    }

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?): android.view.View {
        val rootView = inflater.inflate(R.layout.dialog_save_finish, container, false)

        // A local extension that looks up a child by id and throws a NullPointerException naming
        // the resource if it is missing, so a broken layout fails at inflation rather than later.
        fun <T> android.view.View.requiredView(id: kotlin.Int): T {
            return ViewBindings.findChildViewById<android.view.View>(this, id) as? T
                ?: throw java.lang.NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(id)))
        }

        val adView = rootView.requiredView<android.widget.FrameLayout>(R.id.adView)
        val btnClose = rootView.requiredView<android.widget.ImageView>(R.id.btnClose)
        val btnHome = rootView.requiredView<android.widget.ImageView>(R.id.btnHome)
        val rootLayout = rootView as android.widget.LinearLayout
        val contentLayout = rootView.requiredView<androidx.constraintlayout.widget.ConstraintLayout>(R.id.content_layout)
        val imgNew = rootView.requiredView<android.widget.ImageView>(R.id.imgNew)
        val imgResult = rootView.requiredView<android.widget.ImageView>(R.id.imgResult)
        val imgResultContainer = rootView.requiredView<androidx.cardview.widget.CardView>(R.id.imgResultContainer)
        val imgSave = rootView.requiredView<android.widget.ImageView>(R.id.imgSave)
        val ivAction = rootView.requiredView<androidx.appcompat.widget.AppCompatImageView>(R.id.ivAction)
        val layoutRemoveLogo = rootView.requiredView<android.widget.FrameLayout>(R.id.layout_remove_logo)
        val rvServices = rootView.requiredView<com.airbnb.epoxy.EpoxyRecyclerView>(R.id.rvServices)
        val statusBar = rootView.requiredView<android.view.View>(R.id.status_bar)
        val tvAction = rootView.requiredView<android.widget.TextView>(R.id.tvAction)
        val tvContinue = rootView.requiredView<android.widget.TextView>(R.id.tv_continue)
        val tvNewImage = rootView.requiredView<android.widget.TextView>(R.id.tvNewImage)
        val tvOutputSize = rootView.requiredView<android.widget.TextView>(R.id.tvOutputSize)
        val tvSave = rootView.requiredView<android.widget.TextView>(R.id.tvSave)
        val tvShare = rootView.requiredView<android.widget.LinearLayout>(R.id.tvShare)
        val unlockPro = rootView.requiredView<android.widget.LinearLayout>(R.id.unlock_pro)
        val vBottom = rootView.requiredView<android.widget.LinearLayout>(R.id.vBottom)
        val vNew = rootView.requiredView<android.widget.LinearLayout>(R.id.vNew)
        val viewDivider = rootView.requiredView<android.view.View>(R.id.viewDivider)

        // Only some of the views found above go into the binding. The rest (imgNew, imgSave,
        // tvAction, vBottom and others) are looked up so that inflation fails if any of them is
        // missing.
        binding = SaveFinishBinding(
            rootLayout, adView, btnClose, btnHome, rootLayout,
            contentLayout, imgResult, layoutRemoveLogo,
            rvServices, statusBar, tvOutputSize, tvShare,
            unlockPro, vNew, viewDivider
        )

        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone, because the fragment can outlive its view.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // -1 is MATCH_PARENT for both width and height, and ColorDrawable(0) is a fully
        // transparent background, so the layout fills the screen with no default dialog frame.
        getDialog()?.window?.setLayout(-1, -1)
        getDialog()?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getDialog()?.window?.let { dialogWindow ->
            dialogWindow.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
        }

        getDialog()?.window?.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.white))

        binding?.let { b ->
            val rootView = b.root
            // Lets content draw under the status bar. The listener below then sizes the statusBar
            // spacer view to the top inset so real content starts below the bar.
            rootView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            rootView.setOnApplyWindowInsetsListener { _, insets -> b.statusBar.layoutParams.height = insets.systemWindowInsetTop; b.statusBar.requestLayout(); insets }
        }

        binding?.let { b ->
            b.btnClose.setOnClickListener(ActionClickListener(this, 0))
            b.vNew.setOnClickListener(ActionClickListener(this, 1))
            b.tvShare.setOnClickListener(ActionClickListener(this, 2))
            b.unlockPro.setOnClickListener(ActionClickListener(this, 3))
            ClickUtils.setOnSafeClickListener(b.layoutRemoveLogo, SaveFinishAction(this, 0))
        }

        binding?.let { b ->
            savedUri?.let { uri ->
                val imageView = b.imgResult
                val imageContext = imageView.getContext()
                val imageLoader = Coil.imageLoader(imageContext)
                val imageRequestBuilder = ImageRequest.Builder(imageContext)
                imageRequestBuilder.data(uri)
                imageRequestBuilder.target(imageView)
                imageLoader.enqueue(imageRequestBuilder.build())

                // If imageSize was never set, the text shows "0x0".
                val width = imageSize?.first ?: 0
                val height = imageSize?.second ?: 0
                val resolution = String.format("%dx%d", width, height)

                b.tvOutputSize.text = getString(R.string.popup_saved_image_output_format, resolution, getImageSize(uri))
            }

            // Non-premium users see the remove-logo option and no output size; premium users see
            // the reverse.
            b.layoutRemoveLogo.setVisibility(if (!AppBridge.isPremium()) android.view.View.VISIBLE else android.view.View.GONE)
            b.tvOutputSize.setVisibility(if (!AppBridge.isPremium()) android.view.View.GONE else android.view.View.VISIBLE)
            b.btnHome.setOnClickListener(ActionClickListener(this, 4))
        }
    }

    private fun getImageSize(uri: android.net.Uri): String {
        val requireContext = requireContext()
        // -1 means "unknown" and lets the _size query below run as a fallback.
        var fileSize: kotlin.Long = -1

        try {
            val assetFileDescriptor = requireContext.getContentResolver().openAssetFileDescriptor(uri, "r")
            if (assetFileDescriptor != null) {
                // use closes the descriptor. AssetFileDescriptor reports UNKNOWN_LENGTH as -1,
                // which also sends control to the fallback.
                val length = assetFileDescriptor.use { it.getLength() }
                fileSize = length
            }
        } catch (e: java.io.FileNotFoundException) {
        }

        // Without a known length, fall back to the provider's _size column
        if (fileSize == -1L && uri.getScheme().orEmpty().startsWith("content", false)) {
            val query = requireContext.getContentResolver().query(uri, arrayOf("_size"), null, null, null)
            if (query != null) {

                query.use { cursor ->
                    val columnIndex = cursor.getColumnIndex("_size")
                    if (columnIndex != -1) {
                        // If the cursor is empty, getLong throws, the catch swallows it and
                        // fileSize stays -1.
                        cursor.moveToFirst()
                        try {
                            fileSize = cursor.getLong(columnIndex)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }

        // Both an unknown (-1) and a zero size show as "0" with no unit.
        if (fileSize <= 0) return "0"

        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // The base-1024 log picks the unit. For example, 1,536,000 bytes gives log10 6.19 / 3.01 =
        // 2.06, which truncates to 2 (MB), and 500 bytes gives 0 (B).
        val digitGroups = (java.lang.Math.log10(fileSize.toDouble()) / java.lang.Math.log10(1024.0)).toInt()

        // The value is scaled down by 1024^digitGroups and formatted with at most one decimal:
        // 1,536,000 / 1,048,576 = 1.46, which shows as "1.5 MB".
        return "${DecimalFormat("#,##0.#").format(fileSize.toDouble() / Math.pow(1024.0, digitGroups.toDouble()))} ${units[digitGroups]}"
    }
}
