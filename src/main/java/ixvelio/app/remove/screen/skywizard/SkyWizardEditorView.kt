/*
 * Zoomable container that shows the original photo with a sky mask view on top, and keeps the mask
 * sized to the area the photo actually covers on screen. The constructor inflates the editor
 * layout, builds the binding by hand and sets zoom limits from 1x to 4x with overscroll and
 * over-pinch allowed. Whenever the photo view lays out, updateMaskLayout takes the displayed image
 * rect through the zoom engine's matrix, resizes the mask view to it and hands the rect to the
 * photo view. setInitialImageBitmap accepts only the first bitmap, while setMaskBitmap forwards
 * each new mask to the mask view.
 */
package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.databinding.SkyWizardEditorViewBinding
import imageutil.calculateImageRect
import ixvelio.app.remove.R

class SkyWizardEditorView(
    context: Context,
    attrs: AttributeSet?,
) : com.otaliastudios.zoom.ZoomLayout(context, attrs, 0) {
    fun setInitialImageBitmap(bitmap: Bitmap) {
        // Later calls are ignored until initialBitmap is set back to null, so a second image never
        // replaces the first.
        if (initialBitmap != null) return
        initialBitmap = bitmap
        val imageView = binding.imgOriginal as SkyWizardFilterAverageColorImageView
        imageView.setImageBitmap(bitmap)
        // An already laid-out view gets its mask sized now; otherwise a listener sizes it after
        // layout. That listener is never removed, so it also runs on every later layout.
        if (imageView.isLaidOut && !imageView.isLayoutRequested) {
            updateMaskLayout(this)
        } else {
            imageView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateMaskLayout(this@SkyWizardEditorView)
            }
        }
    }

    fun setMaskBitmap(bitmap: Bitmap) {
        // Asks for a new layout pass so the mask view is laid out again around the new mask.
        requestLayout()
        (binding.skyWizardImageView as SkyWizardImageView).setMaskBitmap(bitmap)
    }

    @JvmField val binding: SkyWizardEditorViewBinding

    var initialBitmap: Bitmap? = null
    var imageName: String? = null
    var request: coil.request.Disposable? = null

    /**
     * Kept as one instance so onSizeChanged can remove and re-add it without stacking duplicates.
     */
    private val maskLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        updateMaskLayout(this)
    }

    init {
        // Inflated without attaching, then added, so the layout root becomes the child in which
        // both views are looked up.
        val view = LayoutInflater.from(context).inflate(R.layout.sky_wizard_editor_view, this, false)
        addView(view)
        val view1 = ViewBindings.findChildViewById<SkyWizardFilterAverageColorImageView>(view, R.id.imgOriginal)
        if (view1 == null) {
            throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(
                R.id.imgOriginal)))
        } else {
            val view2 = ViewBindings.findChildViewById<SkyWizardImageView>(view, R.id.sky_wizard_image_view)
            if (view2 == null) {
                throw NullPointerException("Missing required view with ID: " + (view.getResources().getResourceName(
                    R.id.sky_wizard_image_view)))
            } else {
                binding =
                    SkyWizardEditorViewBinding(
                        view as FrameLayout,
                        view1,
                        view2,
                    )
                // The zoom range is 1x to 4x, and overscroll, over-pinch and fling during
                // overscroll are allowed.
                setMinZoom(1f)
                setMaxZoom(4f)
                setOverScrollHorizontal(true)
                setOverScrollVertical(true)
                setOverPinchable(true)
                setAllowFlingInOverscroll(true)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        // A parent that leaves either axis unbounded, such as a scrolling container, is rejected
        // with an exception.
        if (widthMode == View.MeasureSpec.UNSPECIFIED || heightMode == View.MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("SkyWizardEditorView must be used with fixed dimensions (e.g. match_parent)")
        }


        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        // AT_MOST is treated like EXACTLY: offered 1080 by 1920, the view and each child take
        // exactly 1080 by 1920.
        setMeasuredDimension(width, height)
        measureChildren(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * Each size change keeps a single mask layout listener registered on the image view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val imageView = binding.imgOriginal as SkyWizardFilterAverageColorImageView
        imageView.removeOnLayoutChangeListener(maskLayoutListener)
        imageView.addOnLayoutChangeListener(maskLayoutListener)
    }


    companion object {
        @JvmStatic
        fun updateMaskLayout(view: SkyWizardEditorView) = with(view.binding) {
            // Without a drawable there is no image rect yet, so nothing changes.
            if ((imgOriginal as SkyWizardFilterAverageColorImageView).drawable != null) {
                val imageView = imgOriginal as SkyWizardFilterAverageColorImageView
                val matrixController = view.engine
                val matrix = matrixController.matrix
                matrix.set(matrixController.matrix)
                // Only the rect's size is applied to the mask view, not its position; for example,
                // a 1080 by 810 rect gives the mask params of 1080 by 810 pixels.
                val rectF = calculateImageRect(imageView, matrix)
                val maskView = skyWizardImageView as SkyWizardImageView
                val params = maskView.layoutParams as FrameLayout.LayoutParams
                params.width = rectF.width().toInt()
                params.height = rectF.height().toInt()
                maskView.layoutParams = params
                imageView.setMaskRect(rectF)
                // The photo view is made visible only once its mask rect has been set.
                imageView.setVisibility(View.VISIBLE)
            }
        }
    }
}
