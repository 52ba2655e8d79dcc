/*
 * Stacks a background layer (transparentBackground) behind a subject image (imgOriginalContainer)
 * and keeps the two sized together. setInitialImageBitmap stores the bitmap once. showImageBitmap,
 * which also runs on each size change, fits the image inside the view. After layout, it sizes
 * bgContainer to the image and the background to that, then shows the background. The background
 * is either a flat colour with gestures off, or a blurred image loaded through Coil, with a
 * MultiTouchListener for moving, scaling and rotating it. A click reports the background's current
 * transform to backgroundTransformListener.
 */
package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import coil.Coil
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import gesture.BackgroundTransformCallback
import snap.transform.ModelConfig
import gesture.MultiTouchListener
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.databinding.EditBackgroundViewBinding
import ixvelio.app.remove.util.ImageSizing

class EditBackgroundView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding = EditBackgroundViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    var backgroundTransformListener: ((ModelConfig?) -> Unit)? = null
    private var imageLoadRequest: Disposable? = null
    private var imageBitmap: Bitmap? = null
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    init {
        setOnClickListener {
            notifyBackgroundTransformListener(this)
        }

    }

    private fun getBackgroundTransformInfo(): ModelConfig? {
        val layerView = binding.transparentBackground

        val containerWidth = layerView.width.toFloat()
        val containerHeight = layerView.height.toFloat()

        val rotationDegree = layerView.rotation
        val scaleSize = layerView.scaleX

        val translateX = layerView.translationX
        val translateY = layerView.translationY

        // An untouched layer reports null rather than an identity config. Only scaleX is read, so
        // scale is treated as uniform.
        if (rotationDegree == 0f && scaleSize == 1f && translateX == 0f && translateY == 0f) {
            return null
        }

        return ModelConfig(
            rotationDegree,
            scaleSize,
            translateX,
            translateY,
            containerWidth,
            containerHeight,
        )
    }

    private fun setBackgroundMultiTouchListener(enabled: Boolean) {
        if (enabled) {
            val listener = MultiTouchListener(
                context = context,
                metaPhotoMetaInfoCallback = BackgroundTransformCallback(this),
                onTouchChange = {

                },
            )
            binding.transparentBackground.setOnTouchListener(listener)
        } else {
            // Passing null detaches the listener, so the background stops reacting to touches.
            binding.transparentBackground.setOnTouchListener(null)
        }
    }

    fun applyBackgroundColor(colorHex: String, opacity: Float) {
        // Disposing the pending image request keeps a slow load from replacing this colour when it
        // finishes.
        imageLoadRequest?.dispose()
        setBackgroundMultiTouchListener(false)

        // toColorInt throws IllegalArgumentException on a string it cannot parse.
        val colorValue = colorHex.toColorInt()

        val view = binding.transparentBackground
        // A colour int of 0 (fully transparent) is shown at alpha 1. Any other colour treats
        // opacity as a percentage, so 50 gives alpha 0.5.
        if (colorValue == DEFAULT_INDEX) {
            view.setBackgroundColor(colorValue)
            view.setImageResource(0)
            view.alpha = 1f
        } else {
            view.setBackgroundColor(colorValue)
            view.setImageResource(0)
            view.alpha = opacity / 100f
        }
        updateBackgroundSize()
    }

    fun loadBackgroundImage(url: String, opacity: Float, transformInfo: ModelConfig?) {
        setBackgroundMultiTouchListener(true)
        binding.transparentBackground.setBackgroundColor(Color.TRANSPARENT)

        // Blur strength is opacity taken as a percentage of 25, so opacity 40 gives 10.
        val trans = listOf(ScaleBlurTransformation(context, opacity / 100 * 25))

        val imgRequest = ImageRequest.Builder(context).apply {
            data(url)
            placeholder(0)
            transformations(trans)
            // With the memory cache off, each load runs the blur transformation again instead of
            // reusing an earlier result.
            memoryCachePolicy(CachePolicy.DISABLED)
            listener(
                BackgroundImageListener(
                    this@EditBackgroundView,
                    transformInfo,
                )
            )
            crossfade(true)
        }.build()

        // Disposing the old request before enqueueing means only the latest URL's result reaches
        // the view.
        imageLoadRequest?.dispose()
        imageLoadRequest = Coil
            .imageLoader(context)
            .enqueue(imgRequest)
        // Alpha is reset because applyBackgroundColor may have lowered it.
        binding.transparentBackground.alpha = 1f
    }

    fun updateBackgroundSize(drawable: Drawable? = null) {
        val imageContainer = binding.imgOriginalContainer
        val imageLayer = imageContainer.imageView

        // Without a drawable, the background matches the image view. With one, it grows to cover
        // the image view while keeping the drawable's aspect ratio. For a 1000x500 image view
        // (ratio 2), a square drawable takes the else branch and gives 1000x1000, while a drawable
        // of ratio 3 gives 1500x500.
        val targetSize = if (drawable == null) {
            Pair(imageLayer.width, imageLayer.height)
        } else {
            val imageRatio = imageLayer.width.toFloat() / imageLayer.height
            val drawableRatio = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight

            if (drawableRatio >= imageRatio) {
                Pair((imageLayer.height * drawableRatio).toInt(), imageLayer.height)
            } else {
                Pair(imageLayer.width, (imageLayer.width / drawableRatio).toInt())
            }
        }

        val bgContainer = binding.transparentBackground
        // The cast requires transparentBackground's layout params to be FrameLayout.LayoutParams;
        // otherwise it throws ClassCastException.
        val layoutParams = (bgContainer.layoutParams as LayoutParams).apply {
            width = targetSize.first
            height = targetSize.second
        }
        bgContainer.layoutParams = layoutParams
    }

    fun showImageBitmap() {
        // Nothing happens until setInitialImageBitmap has supplied a bitmap.
        val bitmap = imageBitmap ?: return

        val container = binding.imgOriginalContainer

        val layoutParams = container.layoutParams
        val aspectRatio = bitmap.width.toFloat() / bitmap.height

        val containerWidth = width
        val containerHeight = height

        // Before the first measure the width is 0 and sizing is skipped; onSizeChanged calls this
        // again once a real size is known.
        if (containerWidth != 0) {
            layoutParams.apply {
                width = containerWidth
                height = containerHeight
            }

            container.layoutParams = layoutParams

            val half =
                container.resources.getDimensionPixelSize(R.dimen.ic_layer_rotate_half_size)

            // The image is fitted to the view inset by half on every side; a 1080x1920 view with
            // half 24 gives a 1032x1872 area.
            ImageSizing.fit(
                container.imageView,
                aspectRatio,
                containerWidth - 2 * half,
                containerHeight - 2 * half,
                0f
            )
        }

        val imageLayer = binding.imgOriginalContainer.imageView
        imageLayer.setImageBitmap(bitmap)

        // If layout is still pending, the container is matched after it. The listener removes
        // itself after the next layout, and only one is kept pending at a time.
        if (imageLayer.isLaidOut && !imageLayer.isLayoutRequested) {
            matchContainerToImage(this)
        } else {
            pendingLayoutListener?.let { imageLayer.removeOnLayoutChangeListener(it) }
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    imageLayer.removeOnLayoutChangeListener(this)
                    pendingLayoutListener = null
                    matchContainerToImage(this@EditBackgroundView)
                }
            }
            pendingLayoutListener = listener
            imageLayer.addOnLayoutChangeListener(listener)
        }
    }

    val objectLayerView: SnapLayerImageView
        get() = binding.imgOriginalContainer

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // UNSPECIFIED gives no size to fill, so measuring fails at once rather than laying out
        // with an arbitrary size.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("RemoveBackgroundEditorView must be used with fixed dimensions (e.g. match_parent)")
        }

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)

        // AT_MOST lets children be smaller than the view. Their exact sizes come from the layout
        // params set in showImageBitmap, updateBackgroundSize and matchContainerToImage.
        measureChildren(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        showImageBitmap()
    }

    fun setInitialImageBitmap(bitmap: Bitmap) {
        // Only the first bitmap is kept; later calls are ignored.
        if (imageBitmap != null) return
        imageBitmap = bitmap
        showImageBitmap()
    }

    companion object {
        /**
         * Being static, it can be called with just the view, as the click handler in init does,
         * and it reads the transform at the moment of the call.
         */
        @JvmStatic fun notifyBackgroundTransformListener(layerView: EditBackgroundView) {
            layerView.backgroundTransformListener?.invoke(layerView.getBackgroundTransformInfo())
        }

        const val DEFAULT_INDEX = 0

        private fun matchContainerToImage(layerView: EditBackgroundView) {
            val objectView = layerView.binding.imgOriginalContainer
            val imageView = objectView.imageView

            val objectContainer = layerView.binding.bgContainer

            // bgContainer takes the image view's laid-out size, which is why this runs only after
            // layout. The background is then resized to match and made visible.
            objectContainer.layoutParams = objectContainer.layoutParams.apply {
                width = imageView.width
                height = imageView.height
            }
            layerView.updateBackgroundSize()
            layerView.binding.transparentBackground.visibility = View.VISIBLE
        }
    }
}
