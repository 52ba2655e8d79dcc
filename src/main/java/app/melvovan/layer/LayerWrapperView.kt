/*
 * Hosts one editor layer as three stacked image views: a main image, plus shadow and outline
 * images derived from it. Transform, gesture and filter calls go to the main view first. The
 * shadow and outline views then copy its transform, rescaled to their own bitmap widths, and the
 * shadow is also offset by its distance. Shadow and outline bitmaps are rebuilt by coroutine jobs
 * in the view scope, and each new request cancels the previous job of its kind. Cached outline
 * masks are kept in a list that reset recycles and clears.
 */
package app.melvovan.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import bitmaps.recycleIfNeed
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.databinding.LayerWrapperBinding
import app.editor.touch.GestureDelta
import scopes.viewScope
import editormenu.EditorMenuItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerImageView

abstract class LayerWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LayerTarget {
    var menuItem: EditorMenuItem? = null

    val binding: LayerWrapperBinding

    init {
        // The layout is inflated directly into this FrameLayout, so the binding looks up its
        // children on this view; any missing id throws during construction.
        LayoutInflater.from(context).inflate(R.layout.view_layer_wrapper, this)
        binding = LayerWrapperBinding(
            this,
            findRequiredView(R.id.main),
            findRequiredView(R.id.outline),
            findRequiredView(R.id.shadow),
            findRequiredView(R.id.tap_to_replace),
            findRequiredView(R.id.control_view)
        )
    }

    private fun <T : View> findRequiredView(id: Int): T =
        ViewBindings.findChildViewById(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    open val mainView: LayerImageView get() = binding.main
    val shadowView: LayerImageView get() = binding.shadow
    val outlineView: LayerImageView get() = binding.outline

    /**
     * Filled through onCacheOutlineMask during outline builds and searched by OutlineUpdateJob;
     * reset passes each mask bitmap to recycleIfNeed before clearing the list.
     */
    val outlineMasks = mutableListOf<OutlineMask>()
    /**
     * Copied from the item in setData; VisibilityUpdateJob shows the tap-to-replace view only
     * while this is true and the wrapper is not selected.
     */
    var sample = false
    @JvmField
    var shadow: LayerShadow = LayerShadow.None
    @JvmField
    var outline: LayerOutline = LayerOutline.None
    /**
     * Public so OutlineUpdateJob can cancel and replace it, because a new outline changes the
     * image the shadow is built from.
     */
    var shadowJob: Job? = null
    private var outlineJob: Job? = null

    /**
     * menuItem is stored first so a later setWrapperBitmap can reapply its outline, shadow and
     * adjusts; bindItem runs before the transform is applied, locked items are disabled and hidden
     * items take no layout space.
     */
    fun setData(item: EditorMenuItem) {
        menuItem = item
        sample = item.isSample
        bindItem(item)
        setTransform(item.transformInfo)
        isEnabled = !item.isLocked
        visibility = if (item.isShow) VISIBLE else GONE
    }

    abstract fun bindItem(item: EditorMenuItem)

    fun updateOutlineTransform(info: LayerTransformInfo) {
        // Scales imageWidth by the outline bitmap's width relative to the main bitmap, e.g. 440 px
        // over 400 px turns 0.5 into 0.55; if either bitmap is missing, the width passes through
        // unchanged.
        val outlineTransform = if (bitmap != null && outlineView.bitmap != null) {
            info.imageWidth * outlineView.bitmap?.width!! / bitmap!!.width
        } else {
            info.imageWidth
        }
        outlineView.setTransform(info.copy(imageWidth = outlineTransform))
    }

    fun updateShadowTransform(info: LayerTransformInfo) {
        val shadowTransform = if (bitmap != null && shadowView.bitmap != null) {
            info.imageWidth * shadowView.bitmap?.width!! / bitmap!!.width
        } else {
            info.imageWidth
        }
        // The shadow center is shifted by its distance, with both offsets divided by aspectWidth.
        shadowView.setTransform(
            info.copy(
                centerX = info.centerX + shadow.distanceX / info.aspectWidth,
                centerY = info.centerY + shadow.distanceY / info.aspectWidth,
                imageWidth = shadowTransform,
            )
        )
    }

    /**
     * Main is updated first because shadow and outline derive from this same info; the visibility
     * job runs later in the view scope.
     */
    override fun setTransform(info: LayerTransformInfo) {
        mainView.setTransform(info)
        updateShadowTransform(info)
        updateOutlineTransform(info)
        viewScope.launch {
            VisibilityUpdateJob(this@LayerWrapperView, info).run()
        }
    }

    fun setFilter(filters: List<LayerAdjust>) {
        mainView.setFilter(filters)
        shadowView.setFilter(filters)
        outlineView.setFilter(filters)
    }

    fun updateTranslation(info: LayerTransformInfo) {
        binding.tapToReplace.apply {
            // Maps the normalized center to pixel offsets from the middle: centerX 0.75 on an 800
            // px wide wrapper gives translationX 200.
            translationX = (info.centerX - .5f) * this@LayerWrapperView.width
            translationY = (info.centerY - .5f) * this@LayerWrapperView.height
        }
    }

    override fun setGestureTransform(transform: GestureDelta) {
        mainView.setGestureTransform(transform)
        shadowView.setGestureTransform(transform)
        outlineView.setGestureTransform(transform)
    }

    /**
     * Setting shadow and outline back to None lets the next setShadow or setOutline with a
     * non-None value pass its equality check and rebuild.
     */
    fun reset() {
        shadow = LayerShadow.None
        outline = LayerOutline.None
        shadowView.setImageBitmap(null)
        outlineView.setImageBitmap(null)
        mainView.setImageBitmap(null)
        outlineMasks.forEach { it.bitmap.recycleIfNeed() }
        outlineMasks.clear()
    }

    /**
     * Casting a null parent throws, so this works only while the view has a parent.
     */
    override val parentView: View get() = parent as View

    val bitmap: Bitmap? get() = mainView.bitmap

    override val view: View get() = this

    override val transformInfo get() = mainView.transformInfo

    /**
     * transformInfo is read after the main view moves, so shadow, outline and tap-to-replace
     * follow its new state; the other on* handlers repeat this sequence.
     */
    override fun onTranslateX(x: Float) {
        mainView.onTranslateX(x)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    override fun onTranslateY(y: Float) {
        mainView.onTranslateY(y)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    override fun onRotate(rotation: Float) {
        mainView.onRotate(rotation)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    override fun onScale(scale: Float) {
        mainView.onScale(scale)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    override fun onAlpha(alpha: Float) {
        mainView.onAlpha(alpha)
        updateShadowTransform(transformInfo)
        updateOutlineTransform(transformInfo)
        updateTranslation(transformInfo)
    }

    /**
     * The shadow is drawn first so it sits underneath, and the main image is drawn last so it sits
     * on top.
     */
    override suspend fun drawLayer(canvas: Canvas) {
        shadowView.drawLayer(canvas)
        outlineView.drawLayer(canvas)
        mainView.drawLayer(canvas)
    }

    override fun snapshot(action: Boolean) = mainView.snapshot(action)

    /**
     * reset runs before the new bitmap is set, clearing images and masks built from the old one;
     * with no menuItem, only the main bitmap is replaced.
     */
    fun setWrapperBitmap(bitmap: Bitmap) {
        reset()
        setBitmap(bitmap)
        menuItem?.let {
            setOutline(it.outline)
            setShadow(it.shadow)
            setFilter(it.adjusts)
        }
    }

    fun setBitmap(bitmap: Bitmap?) {
        mainView.setImageBitmap(bitmap)
    }

    /**
     * An equal value returns without rebuilding; otherwise the running build is cancelled so only
     * the latest shadow writes to shadowView.
     */
    fun setShadow(shadow: LayerShadow) {
        if (this.shadow == shadow) {
            return
        }
        this.shadow = shadow
        shadowJob?.cancel()
        shadowJob = viewScope.launch {
            ShadowUpdateJob(this@LayerWrapperView).run()
        }

    }

    fun setOutline(outline: LayerOutline) {
        if (this.outline == outline) {
            return
        }
        this.outline = outline
        outlineJob?.cancel()
        outlineJob = viewScope.launch {
            OutlineUpdateJob(this@LayerWrapperView).run()
        }
    }

    fun onCacheOutlineMask(mask: OutlineMask) {
        outlineMasks.add(mask)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }

    /**
     * oldw is 0 on the first layout, which skips the update; later resizes reposition
     * tap-to-replace for the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw != 0) {
            updateTranslation(transformInfo)
        }
    }
}
