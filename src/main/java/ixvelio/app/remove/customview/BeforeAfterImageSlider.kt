/*
 * Stacks a before image and an after image in two frames split by a seek bar, inside a zoom layout
 * whose engine reports every pan and zoom to onUpdate. onUpdate shifts the frames and the thumb to
 * follow the scaled content, resizes the frames and the seek bar, and starts a high-resolution
 * load of the after image through HdImageLoader. Callers run setBeforeImage first, which locks
 * zoom, stops updates and records the image size. setAfterImage then re-enables updates and raises
 * the zoom limit from the ratio of the two widths, and setSliderProgress clips both frames at the
 * divider.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.databinding.ImageSliderLayoutBinding
import kotlin.Pair
import app.startup.ProPresetAttributes
import coil.Coil
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.enhance.ZoomViewListener
import calsatro.HdImageLoader
import com.otaliastudios.zoom.ZoomApi
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import app.remove.scan.ImageProcessor
import com.otaliastudios.zoom.ZoomEngine
import va.AppContext
import coil.request.ImageRequest
import logging.LoggerProvider
import java.io.File
import kotlin.math.abs

/**
 * This view shows the imageUrl before and after edit and allow to
 * slide and zoom for see details.
 */
class BeforeAfterImageSlider(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs),
    ZoomEngine.Listener {
    /**
     * When true, setBeforeImage zooms back to 1 and locks the maximum zoom at 1.
     */
    var resetZoom: Boolean = true
    private val views: ImageSliderLayoutBinding
    /**
     * Read once from styled attribute index 0, default false, and applied again by setAfterImage.
     */
    private val sliderEnabled: Boolean

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.image_slider_layout, this, false)
        addView(view)
        val boundView = ImageSliderLayoutBinding.bind(view)
        views = boundView
        with(boundView.zoomLayout) {
            // Equal limits keep zoom at 1 until setAfterImage raises the maximum.
            setMinZoom(1.0f)
            setMaxZoom(1.0f)
            setOverScrollHorizontal(false)
            setOverScrollVertical(true)
            setOverPinchable(true)
            setAllowFlingInOverscroll(false)
            // This later call is the one in effect, so over-pinching ends up off.
            setOverPinchable(false)
            setOneFingerScrollEnabled(true)
            engine.addListener(this@BeforeAfterImageSlider)
            engine.setZoomEnabled(true)
        }
        val typedArray =
            context.obtainStyledAttributes(attrs, ProPresetAttributes.beforeAfterImageSlider)
        // The finally block recycles the typed array even if reading it throws.
        sliderEnabled = try {
            typedArray.getBoolean(0, false)
        } finally {
            typedArray.recycle()
        }
        setBeforeAfterVisible(sliderEnabled)
    }

    private var afterImagePath: String? = null
    private var beforeImagePath: String? = null
    /**
     * Holds the current high-resolution load, so a newer load or a detach can cancel it.
     */
    private var imageJob: Job? = null
    var listener: ZoomViewListener? = null
    /**
     * Set to null on detach; after that, setImagePaths loads nothing and setBeforeImage reads no
     * size.
     */
    private var imageDecoder: ImageProcessor? = ImageProcessor()

    override fun onIdle(engine: ZoomEngine) {
    }

    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        // Both paths are needed, so updates are ignored between setBeforeImage, which clears the
        // after path, and setAfterImage.
        if (afterImagePath == null) return
        if (beforeImagePath == null) return
        val contentImageRect = engine.computeHorizontalScrollOffset()
        val imageWidth = engine.computeHorizontalScrollRange()
        val width = measuredWidth
        // The offset at which the content sits centred; with width 1000 and image width 800 it is
        // (200 * -1) / 2 = -100.
        val scrollX = (width - imageWidth) * - 1 / 2
        if (scrollX == contentImageRect || imageWidth > width) {
            views.flBefore.translationX = 0f
            views.flAfter.translationX = 0f
        } else if (scrollX < contentImageRect) {
            val translationX = (scrollX - contentImageRect).toFloat()
            views.flBefore.translationX = translationX
            views.flAfter.translationX = translationX
            // The thumb sits at the divider (its seek bar position), shifted by the frames' offset.
            views.viewThumb.translationX = views.seekbarDivider.translationX + translationX
        } else {
            // Example: scrollX -100 and offset -140 give abs(-40) = 40, moving the frames right.
            val translationX = abs(contentImageRect - scrollX).toFloat()
            views.flBefore.translationX = translationX
            views.flAfter.translationX = translationX
            views.viewThumb.translationX = views.seekbarDivider.translationX + translationX
        }

        updateSeekbarWidth(engine)

        imageJob?.cancel()
        // horizontalScrollRange is the view's own range, while scaledImageWidth is the engine's
        // range for the zoomed content.
        val loader = HdImageLoader(
            imageView = views.afterImageView,
            seekBar = views.seekbar,
            contentImageRect = engine.computeHorizontalScrollOffset(),
            horizontalScrollRange = computeHorizontalScrollRange(),
            scaledImageWidth = engine.computeHorizontalScrollRange(),
            selectedImage = this
        )
        // Non-null here because of the early returns at the top.
        val imageUrl = afterImagePath!!
        imageJob = loader.launch { loader.loadHd(imageUrl) }

        syncOverlayLayout(engine)
    }

    fun setSliderProgress(progress: Int) {
        // Move the thumb and the divider to the progress position
        val width = measuredWidth
        // Half the space left beside the seek bar; width 1000 and a 900 wide bar give 50, so
        // progress 50 of 100 puts the thumb at 900 * 50 / 100 + 50 = 500.
        val marginEnd = (width - views.seekbar.measuredWidth) / 2


        views.viewThumb
            .setTranslationX((views.seekbar.measuredWidth * progress / views.seekbar.max + marginEnd).toFloat())
        views.seekbarDivider
            .translationX = views.viewThumb.translationX


        val afterClipBound = Rect()
        views.flAfter.getDrawingRect(afterClipBound)
        val afterClip = Rect(afterClipBound)
        // Integer math that multiplies before dividing; a 900 wide frame at progress 30 of 100 is
        // cut at 270, and the after image shows to the right of that point.
        afterClip.left = (afterClipBound.width() * progress / views.seekbar.max)
        views.flAfter.clipBounds = afterClip

        val beforeClipBound = Rect()
        views.flBefore.getDrawingRect(beforeClipBound)
        val beforeClip = Rect(beforeClipBound)
        // The after frame's width is used here too, so both clips meet at the same x and the
        // before image shows to the left of it.
        beforeClip.right = (afterClipBound.width() * progress / views.seekbar.max)
        views.flBefore.clipBounds = beforeClip
    }

    fun setAfterImage(imagePath: String, hasErrorBefore: Boolean) {
        afterImagePath = imagePath

        // A zero horizontal scroll range is treated as not ready.
        val verticalOffset = computeHorizontalScrollRange()
        if (verticalOffset == 0) {
            // With a known before path, reloads the before image and retries once after one
            // second, passing false so the retry does not loop.
            if (hasErrorBefore && !beforeImagePath.isNullOrEmpty()) {
                setBeforeImage(beforeImagePath ?: "")
                postDelayed({
                    setAfterImage(imagePath, false)
                }, 1000)
                return
            }

            // Otherwise logs the error and asks the activity to reload; the listener must be an
            // EnhanceImageActivity or the cast throws.
            val szLog = "Unable to calculate horizontal scroll range"
            LoggerProvider.logger.error(IllegalStateException(szLog))
            listener?.let {
                val context = it as EnhanceImageActivity
                context.lifecycleScope
                    .launch { context.reloadImages() }
            }

            return
        }
        // Re-adds the listener that setBeforeImage removed, so onUpdate runs again.
        views.zoomLayout.engine.addListener(this)
        views.afterImageView.visibility = View.VISIBLE
        views.groupSlider.visibility = View.VISIBLE
        setBeforeAfterVisible(sliderEnabled)

        val uri = Uri.fromFile(File(imagePath))


        IxveLioApplication.instance
        val context = AppContext.get()
        // If the size cannot be read, the method stops here with no high-resolution load, after
        // the slider views were already made visible.
        val bounds = ImageProcessor.readImageSize(uri.path!!) ?: return
        // Integer division; imageSize stays 0 by 0 unless setBeforeImage read a size, so the
        // divisor is kept at least 1.
        val scale = bounds.first / imageSize.first.coerceAtLeast(1)
        // The zoom limit that setBeforeImage locked at 1 opens to the after image's extra detail.
        views.zoomLayout.engine.setMaxZoom(scale.coerceAtLeast(1).toFloat(), ZoomApi.TYPE_ZOOM)

        views.zoomLayout.engine.computeHorizontalScrollOffset()

        // Cancels any earlier load before starting one for the new path.
        imageJob?.cancel()
        val loader = HdImageLoader(
            imageView = views.afterImageView,
            seekBar = views.seekbar,
            contentImageRect = views.zoomLayout.engine.computeHorizontalScrollOffset(),
            horizontalScrollRange = computeHorizontalScrollRange(),
            scaledImageWidth = views.zoomLayout.engine.computeHorizontalScrollRange(),
            selectedImage = this
        )
        imageJob = loader.launch { loader.loadHd(imagePath) }
    }

    fun setImagePaths(firstUrl: String, secondUrl: String) {
        // Repeated calls with the same pair are skipped.
        if (lastFirstUrl == firstUrl && lastSecondUrl == secondUrl) return
        
        // Returns before recording the pair once the decoder is gone.
        val processor = imageDecoder ?: return
        lastFirstUrl = firstUrl
        lastSecondUrl = secondUrl

        // The non-null assertion throws if no lifecycle owner is found in the view tree.
        findViewTreeLifecycleOwner()!!.lifecycleScope.launch {
            processor.loadImages(this@BeforeAfterImageSlider, firstUrl, secondUrl)
        }
    }

    private var beforeLoaded: Boolean = false

    fun setBeforeAfterVisible(visible: Boolean) {
        views.flBefore.visibility = if (visible) View.VISIBLE else View.GONE
        views.flAfter.visibility = if (visible) View.VISIBLE else View.GONE
    }
    /**
     * The before image's width and height from setBeforeImage; stays 0 by 0 until a size is read.
     */
    private var imageSize: Pair<Int, Int> = Pair(0, 0)
    private var lastFirstUrl: String? = null
    private var lastSecondUrl: String? = null


    private fun syncOverlayLayout(engine: ZoomEngine) {
        // Sync vertical scroll so before/after slider content tracks the zoomed drawing.
        val scrollY = (-engine.scaledPanY).toInt()
        // Only a negative scroll moves the frames: scaledPanY 30 gives scrollY -30 and offset 30,
        // while scaledPanY -20 gives 0.
        val offsetY = if (scrollY > 0) {
            0
        } else {
            abs(scrollY)
        }

        views.flAfter.translationY = offsetY.toFloat()
        views.flBefore.translationY = offsetY.toFloat()

        //Fix target width
        val afterParams = views.flAfter.layoutParams as ConstraintLayout.LayoutParams
        // With a negative horizontal offset, the frames take the scaled content width; otherwise
        // they fill the parent.
        afterParams.width =
            if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else LayoutParams.MATCH_PARENT
        views.flAfter.layoutParams = afterParams

        val beforeParams = views.flBefore.layoutParams as ConstraintLayout.LayoutParams
        beforeParams.width =
            if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else LayoutParams.MATCH_PARENT
        views.flBefore.layoutParams = beforeParams
    }

    private fun updateSeekbarWidth(engine: ZoomEngine) {
        val seekbarParams = views.seekbar.layoutParams as ConstraintLayout.LayoutParams
        // Sized by the same rule as the frames, so the track spans the visible content.
        seekbarParams.width = if (engine.computeHorizontalScrollOffset() < 0) {
            engine.computeHorizontalScrollRange()
        } else {
            LayoutParams.MATCH_PARENT
        }
        // Delayed by 200 ms so the thumb bounds are read after layout; without a thumb drawable,
        // the thumb view falls back to 80 by 80 pixels.
        postDelayed(
            {
                val thumb = views.seekbar.thumb
                if (thumb != null) {
                    views.viewThumb.layoutParams.height = thumb.bounds.height()
                    views.viewThumb.layoutParams.width = thumb.bounds.width()
                } else {
                    views.viewThumb.layoutParams.height = 80
                    views.viewThumb.layoutParams.width = 80
                }
            }, 200
        )
        views.seekbar.layoutParams = seekbarParams
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageJob?.cancel()
        imageDecoder = null
    }

    fun setBeforeImage(imagePath: String) {
        beforeImagePath = imagePath
        beforeLoaded = false
        val engine = views.zoomLayout.engine
        // With the listener removed and the after path cleared, zoom changes don't reposition the
        // slider until setAfterImage runs.
        engine.removeListener(this)
        afterImagePath = null
        imageJob?.cancel()

        // With resetZoom false, the current zoom and its limit are kept.
        if (resetZoom) {
            views.zoomLayout.zoomTo(1f, false)
            views.zoomLayout.engine.setMaxZoom(1f, ZoomApi.TYPE_ZOOM)
        }
        views.afterPlaceholder.visibility = View.GONE
        // INVISIBLE keeps the after view's layout space, unlike GONE.
        views.afterImageView.visibility = View.INVISIBLE
        views.groupSlider.visibility = View.GONE
        setBeforeAfterVisible(false)

        val beforeImageView = views.beforeImageView
        val imageFile = File(imagePath)
        // Coil loads the file asynchronously into the before view.
        val imageLoader = Coil.imageLoader(beforeImageView.context)
        val request = ImageRequest.Builder(beforeImageView.context)
        request.data(imageFile)
        request.target(beforeImageView)
        imageLoader.enqueue(request.build())

        // If reading fails, the previous size stays and feeds the zoom limit in setAfterImage.
        if (imageDecoder != null) {
            val imageSize = ImageProcessor.readImageSize(imagePath)
            if (imageSize != null) {
                this.imageSize = imageSize
            }
        }
    }

    /**
     * Loads into the placeholder view without changing its visibility, which setBeforeImage sets
     * to GONE.
     */
    fun setPlaceholder(placeholderImageUrl: String) {
        val placeholderView = views.afterPlaceholder
        val placeholderFile = File(placeholderImageUrl)
        val imageLoader = Coil.imageLoader(placeholderView.context)
        val request = ImageRequest.Builder(placeholderView.context)
        request.data(placeholderFile)
        request.target(placeholderView)
        imageLoader.enqueue(request.build())
    }
}
