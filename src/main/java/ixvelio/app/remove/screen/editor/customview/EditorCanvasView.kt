/*
 * Hosts the photo editing canvas. It is a zoomable container that inflates its layout and binds
 * the GL canvas, graphic overlay, original-image and mask views, shimmer loader, blink animation
 * and template preview, then exposes setters that drive them. Image setters send a Uri or Bitmap
 * to the GL canvas, or to im_origin through Coil. They also read the image size, which fits the
 * overlay to that aspect ratio and sizes and starts the shimmer. originalUri, stored by
 * setOriginalImage, decides whether setPreviewImage hides im_origin. setInteractive switches
 * between zoom gestures and clickable children, and the end of the blink animation triggers haptic
 * feedback.
 */
package ixvelio.app.remove.screen.editor.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.EditorCanvasBinding
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import app.editor.getImageSize
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import layouts.ShimmerLayout
import app.melvovan.MelvoVanImageRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.ShimmerLoadingView
import ixvelio.app.remove.customview.SnapGPUImageView
import ixvelio.app.remove.customview.SnapZoomLayout
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.preview.CanvasLayout
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

class EditorCanvasView(
    context: Context,
    attrs: AttributeSet?,
) : SnapZoomLayout(context, attrs, 0) {

    companion object {
        @JvmStatic
        fun vibrateFeedback(view: EditorCanvasView) {
            // Tries the view's own long-press haptic first, ignoring the user's view haptic
            // setting; only when that returns false does it fall back to a direct 100 ms
            // vibration.
            try {
                if (!view.performHapticFeedback(
                        HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                ) {
                    val vibrator = view.vibrator
                    if (vibrator != null && vibrator.hasVibrator()) {
                        // API 26 and above take a VibrationEffect one-shot at default amplitude;
                        // older releases use the plain duration overload.
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrator.vibrate(100L)
                        }
                    }
                }
            } catch (e: Exception) {
                // Haptic feedback is best effort only
            }
        }

        @JvmStatic
        suspend fun loadTemplatePreview(view: EditorCanvasView, repo: MelvoVanImageRepository, template: Template) {
            // The background item is built on the IO dispatcher; replaceLayer then runs back in
            // the caller's context, so callers must be on a dispatcher that may touch views.
            val item: EditorMenuBackgroundItem = withContext(Dispatchers.IO) {
                loadBackgroundItem(repo, view, template)
            }
            view.binding.templatePreview.replaceLayer(item)
        }
    }

    val binding: EditorCanvasBinding
    val shimmerView: ShimmerLoadingView?
    public var originalUri: Uri? = null
    public var scope: Job? = null
    /**
     * Written only by setPreviewImage, and only when the image size could be read; otherwise it
     * keeps its last value.
     */
    public var imageSize: Pair<Int, Int>? = null

    /**
     * Looked up on every access. API 31 and above go through VibratorManager's default vibrator,
     * older releases use VIBRATOR_SERVICE, and the as? casts yield null when the service is absent
     * or of another type.
     */
    private val vibrator: Vibrator?
        get() {
            return if (Build.VERSION.SDK_INT >= 31) {
                val manager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                manager?.defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
        }

    init {
        // Inflates into this view itself, so every lookup below searches this view's own children.
        LayoutInflater.from(context).inflate(R.layout.editor_canvas_view, this)
        // Each required child is looked up by ID, and a missing one throws NullPointerException
        // naming the resource, so a layout without it fails at construction.
        val view = ViewBindings.findChildViewById<LottieAnimationView>(this, R.id.blink_animation) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.blink_animation)}")
        val view2 = ViewBindings.findChildViewById<SnapGPUImageView>(this, R.id.editor_canvas) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.editor_canvas)}")
        val view3 = ViewBindings.findChildViewById<EditorGraphicView>(this, R.id.graphic_view) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.graphic_view)}")
        val view4 = ViewBindings.findChildViewById<ImageView>(this, R.id.im_origin) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_origin)}")
        val view5 = ViewBindings.findChildViewById<ImageView>(this, R.id.mask) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.mask)}")
        val view6 = ViewBindings.findChildViewById<View>(this, R.id.shimmer_loading) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.shimmer_loading)}")
        // shimmer_view is searched inside shimmer_loading, not the whole canvas, and
        // shimmer_loading must be a FrameLayout for the cast below.
        val view7 = ViewBindings.findChildViewById<ShimmerLoadingView>(view6, R.id.shimmer_view) ?: throw NullPointerException("Missing required view with ID: ${view6.resources.getResourceName(R.id.shimmer_view)}")
        val shimmerLayout = ShimmerLayout(view6 as FrameLayout, view7)
        val editorPreviewView = ViewBindings.findChildViewById<EditorPreviewView>(this, R.id.template_preview) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.template_preview)}")
        val view8 = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.template_preview_container) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.template_preview_container)}")
        val templatePreviewLayout = ViewBindings.findChildViewById<CanvasLayout>(this, R.id.template_preview_layout) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.template_preview_layout)}")
        // The thumbnail is only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<ShapeableImageView>(this, R.id.template_preview_thumbnail) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.template_preview_thumbnail)}")

        this.binding = EditorCanvasBinding(this, view, view2, view3, view4, view5, shimmerLayout, editorPreviewView, view8, templatePreviewLayout)
        this.shimmerView = view7
        // The GL canvas shows the whole image, as im_origin (fitCenter) and the fitted overlay do.
        view2.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        val blinkAnimation = this.getBlinkAnimation()
        // Each time the blink animation ends, the device gives haptic feedback.
        blinkAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                vibrateFeedback(this@EditorCanvasView)
            }
        })
        // Starts with children receiving clicks, the same state setInteractive(false) sets, while
        // zoom settings are left untouched here.
        this.setHasClickableChildren(true)
        editorPreviewView.setTemplateClickable(false)
    }

    public fun setInteractive(isInteractive: Boolean) {
        // runCatching discards any exception from the zoom layout calls, so a failed switch leaves
        // the canvas in whatever state it reached.
        runCatching {
            if (isInteractive) {
                // In interactive mode children stop taking clicks so touches drive zoom, fling and
                // scroll instead.
                setHasClickableChildren(false)
                setZoomEnabled(true)
                setFlingEnabled(true)
                setScrollEnabled(true)
                setOneFingerScrollEnabled(true)
            } else {
                // Reset the zoom before locking the canvas
                zoomTo(1.0f, true)
                setHasClickableChildren(true)
                setZoomEnabled(false)
                setFlingEnabled(false)
                setScrollEnabled(false)
                setOneFingerScrollEnabled(false)
            }
        }
    }

    public fun getBlinkAnimation(): LottieAnimationView {
        return this.binding.blinkAnimation
    }

    public fun getSelectedText(): Pair<*, *>? {
        return this.binding.graphicView.getSelectedText()
    }

    public fun setGpuImageFilter(filter: GPUImageFilter?) {
        this.binding.editorCanvas.setFilter(filter)
    }

    public fun setGraphicListener(listener: EditorGraphicListener) {
        this.binding.graphicView.listener = listener
    }

    public fun setMaskBitmap(mask: Bitmap?) {
        // Showing a mask hides im_origin, so the mask is seen over the GL canvas rather than the
        // original photo.
        this.binding.mask.setImageBitmap(mask)
        this.setOriginalImageVisible(false)
    }

    public fun setMaskVisible(isVisible: Boolean) {
        this.binding.mask.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    public fun setOriginalImage(uri: Uri) {
        this.originalUri = uri
        val view = this.binding.imOrigin
        // Coil loads the Uri asynchronously into im_origin; the shimmer sizing below does not wait
        // for it.
        val imageLoader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
        builder.data(uri)
        builder.target(view)
        imageLoader.enqueue(builder.build())
        this.loadImageSize(uri)
    }

    public fun setOriginalImageVisible(isVisible: Boolean) {
        this.binding.imOrigin.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    public fun setPreviewImage(uri: Uri) {
        val binding = this.binding
        binding.editorCanvas.setImage(uri)
        // With the same Uri as the original, im_origin keeps its current visibility; any other Uri
        // hides it so only the GL canvas shows.
        if (this.originalUri != uri) {
            binding.imOrigin.setVisibility(View.GONE)
        }

        val imageSize = getImageSize(this.context, uri)
        if (imageSize != null) {
            // Fit the graphic overlay to the aspect ratio of the image
            val ratio = imageSize.first.toFloat() / imageSize.second
            // Uses this view's current width and height, so the fit reflects the layout size at
            // the moment of the call.
            ixvelio.app.remove.util.ImageSizing.fit(binding.graphicView.graphicContainer, ratio, this.width, this.height, 0.0f)
            this.imageSize = imageSize
        }

        this.loadImageSize(uri)
    }

    public fun loadImageSize(uri: Uri) {
        // When the size cannot be read the method returns early and the shimmer is left as it was.
        val size = getImageSize(this.context, uri) ?: return
        val shimmerView = this.shimmerView
        if (shimmerView != null) {
            shimmerView.imageWidth = size.first
            shimmerView.imageHeight = size.second
            shimmerView.updateSize()
            shimmerView.startShimmer()
        }
    }

    /**
     * Bitmap counterpart of setPreviewImage: the shimmer is sized from the bitmap's own
     * dimensions, and the overlay and imageSize are not touched.
     */
    public fun setImage(image: Bitmap) {
        this.binding.editorCanvas.setImage(image)
        val shimmerView = this.shimmerView
        if (shimmerView != null) {
            shimmerView.imageWidth = image.width
            shimmerView.imageHeight = image.height
            shimmerView.updateSize()
            shimmerView.startShimmer()
        }
    }

    public fun setTemplateClickListener(onClick: () -> Unit) {
        val binding = this.binding
        // The preview and its container both forward to the same onClick, so a tap on either
        // reaches the caller.
        binding.templatePreview.setOnClickListener { onClick() }
        // The preview's template stays non-clickable, as set in init.
        binding.templatePreview.setTemplateClickable(false)
        binding.templatePreviewContainer.setOnClickListener { onClick() }
    }

    public fun setTemplatePreviewVisible(isVisible: Boolean) {
        this.binding.templatePreviewContainer.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }
}
