/*
 * Shows the editor's layers inside a layer container, sends touches from an overlay through a
 * multi-touch listener, and draws a selection frame (the bounder) with a floating object menu over
 * the selected layer. When a gesture starts, the frame and menu are hidden and the layer's
 * starting transform is saved. When it ends, the start and end transforms are reported, but only
 * if something moved, and the decorations that were showing come back. selectedView,
 * borderHighlighted and transformMode hold the selection state that the re-framing paths read, and
 * the menu buttons call the outside callbacks.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.delayed.DensityUtils
import editormenu.EditorMenuItem
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import app.editor.touch.EditorGestureListener
import app.editor.touch.MultiTouchListener
import editor.menu.ImageLayerView
import editor.menu.TextLayerView
import app.melvovan.layer.LayerTarget
import app.melvovan.layer.LayerWrapperView
import clicks.setOnSingleClickListener
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerLayout
import scopes.viewScope
import app.databinding.EditorPreviewBinding

class EditorPreviewView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Inflated with this view as the parent, so the layout's guides, bounder, menu and touch
     * overlay become children of this FrameLayout.
     */
    internal val binding: EditorPreviewBinding =
        EditorPreviewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Receives the layer, its transform when the gesture started and its transform when it ended.
     */
    var onTransformListener: ((View, LayerTransformInfo, LayerTransformInfo) -> Unit)? = null
    var onSingTapListener: ((View, Boolean) -> Unit)? = null
    var onDoubleTapListener: ((View) -> Unit)? = null
    /**
     * Receives the selected layer and the More button that was tapped.
     */
    var moreCallback: ((View, View) -> Unit)? = null
    /**
     * Receives the selected layer and that layer's id.
     */
    var editCallback: ((View, Int) -> Unit)? = null
    var deleteCallback: ((View) -> Unit)? = null
    /**
     * The layer the bounder was last drawn around; onSizeChanged and setLayerTransform use it to
     * re-frame. Only refreshLayers clears it.
     */
    var selectedView: View? = null
    /**
     * While true, touching a layer skips the hide-and-restore cycle in init, and the border is
     * cyan. hideObjectMenu resets it.
     */
    var borderHighlighted = false
    private val bounderView: View
        get() = binding.viewBounder
    private val objectMenuView: View
        get() = binding.menuContainer
    val layerContainerView: LayerLayout
        get() = binding.layerContainer
    val backgroundId: Int
        get() = layerContainerView.backgroundView.id
    val backgroundTransformInfo: LayerTransformInfo
        get() {
            // Throws if the background view is not a LayerTarget or carries no transform info.
            return findLayerTransformInfo(layerContainerView.backgroundView.id)!!
        }
    /**
     * Assigned in init before clearSelection runs, because clearSelection writes its targetView.
     */
    lateinit var multiTouchListener: MultiTouchListener

    /** Whether the selected layer shows its transform handles, as the transform sub-menu asks. */
    var transformMode = false

    /**
     * These locals are captured by the listener lambdas and shared across a single gesture.
     */
    init {
        var touchedView: View? = null
        var touchStartInfo: LayerTransformInfo? = null
        var touchEndAction: (() -> Unit)? = null
        var hasTransformed = false
        multiTouchListener = MultiTouchListener(
            context,
            null,
            EditorGestureListener(this) { touchEndAction?.invoke() },
            { view ->
                if (!borderHighlighted) {
                    // The first lambda saves the touched layer and its transform at the start, so
                    // the end hook can compare.
                    touchedView = view
                    touchStartInfo = findLayerTransformInfo(view.id)
                    // Visibility is read before hideObjectMenu hides both views, so the end action
                    // brings back only what was showing.
                    val bounderShowed = bounderView.visibility == VISIBLE
                    val menuShowed = objectMenuView.visibility == VISIBLE
                    hideObjectMenu()
                    // Restores the selection decorations once the touch is over
                    touchEndAction = {
                        if (bounderShowed) {
                            // Restored without highlight, which also sets borderHighlighted back
                            // to false.
                            showBounderAround(view, false)
                        }
                        if (menuShowed) {
                            updateObjectMenu(view)
                        }
                        touchEndAction = null
                    }
                }
            },
            { _, _ ->
                hasTransformed = true
            },
            {
                val view = touchedView
                val startInfo = touchStartInfo
                // A tap with no move leaves hasTransformed false, so nothing is reported.
                if (hasTransformed && view != null && startInfo != null) {
                    // The layer's current transform is used as the end state.
                    findLayerTransformInfo(view.id)?.let {
                        onTransformListener?.invoke(view, startInfo, it)
                    }
                }
                hasTransformed = false
                // Clearing touchedView is enough to stop a stale report, because the check above
                // needs both the view and the start info.
                touchedView = null
                hideGuides()
                touchEndAction?.invoke()
            }
        )
        // Gestures arrive through the overlay touchView, not through the layer views.
        binding.touchView.setOnTouchListener(multiTouchListener)
        clearSelection()
    }

    /**
     * The background reuses the container's fixed backgroundView. Image and text items get a new
     * full-size view added on top. Its id is set to layerId before setData, so later id lookups
     * find it.
     */
    fun addLayer(layerItem: EditorMenuItem) {
        val layerView = layerContainerView
        when (layerItem) {
            is EditorMenuBackgroundItem -> {
                layerView.backgroundView.setData(layerItem)
            }

            is EditorMenuImageItem -> {
                val toAdd = ImageLayerView(layerView.context, null, 0).also {
                    layerView.addView(it)
                    it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    it.id = layerItem.layerId
                }
                toAdd.setData(layerItem)
            }

            is EditorMenuTextItem -> {
                val toAdd = TextLayerView(layerView.context, null, 0).also {
                    it.item = (it.menuItem as EditorMenuTextItem?)?.textItem
                    layerView.addView(it)
                    it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    it.id = layerItem.layerId
                }
                toAdd.setData(layerItem)
            }
        }
    }

    /**
     * Deselects every layer, detaches the gesture target and hides the frame, menu and guides;
     * selectedView is left unchanged.
     */
    fun clearSelection() {
        for (i in 0 until layerContainerView.childCount) {
            layerContainerView.getChildAt(i).isSelected = false
        }
        multiTouchListener.targetView = null
        hideObjectMenu()
        hideGuides()
    }

    fun findLayerTransformInfo(layerId: Int): LayerTransformInfo? {
        // Returns null when no child has the id or the child is not a LayerTarget.
        return (layerContainerView.findViewById<View>(layerId) as? LayerTarget)?.transformInfo
    }

    fun hideGuides() {
        binding.horizontalStartGuide.visibility = INVISIBLE
        binding.horizontalGuide.visibility = INVISIBLE
        binding.horizontalEndGuide.visibility = INVISIBLE
        binding.verticalTopGuide.visibility = INVISIBLE
        binding.verticalGuide.visibility = INVISIBLE
        binding.verticalBottomGuide.visibility = INVISIBLE
        binding.rotationGuide.visibility = INVISIBLE
    }

    fun hideObjectMenu() {
        // INVISIBLE keeps the menu laid out, so updateObjectMenu can still read its width and
        // height. The bounder is GONE instead.
        objectMenuView.visibility = INVISIBLE
        bounderView.visibility = GONE
        borderHighlighted = false
    }

    fun bringLayersToFront(zIndexes: List<Int>) {
        val layerContainer = layerContainerView
        // Each bringToFront moves the layer to the end of the child order, so the last id ends up
        // on top. For example, [5, 3] leaves 3 above 5. Ids that are not found are skipped.
        zIndexes.forEach {
            val layer = layerContainer.findViewById<View>(it)
            if (layer != null) {
                layer.bringToFront()
            }
        }
    }

    /**
     * The frame is the target's scaled size plus padding, centred on its screen centre and turned
     * to its rotation. For example, a width of 200 with scaleX -1.5 gives 300 plus the padding.
     */
    fun showBounderAround(view: View, highlight: Boolean) {
        selectedView = view
        borderHighlighted = highlight
        val target = if (view is LayerWrapperView) view.mainView else view
        val padding = DensityUtils.dpToPx(8.0f)
        val width =
            target.width * abs(target.scaleX) + padding
        val height =
            target.height * abs(target.scaleY) + padding
        val bounderParams = bounderView.layoutParams
        bounderParams.width = width.toInt()
        bounderParams.height = height.toInt()
        bounderView.layoutParams = bounderParams
        val center = target.centerOnScreen()
        bounderView.rotation = target.rotation
        bounderView.x = center.x - (width / 2)
        bounderView.y = center.y - (height / 2)
        bounderView.visibility = VISIBLE
        // Only text layers get a resizable frame.
        binding.bounder.resizable = view is TextLayerView
        // Disabled layers are framed in gray.
        updateBorderColor(!view.isEnabled)
        // A highlighted frame hides the menu.
        if (highlight) {
            objectMenuView.visibility = INVISIBLE
        }
    }

    /**
     * The menu is hidden for the background and for disabled layers. Otherwise it sits centred
     * above the layer's highest rotated corner, kept inside this view's edges.
     */
    fun updateObjectMenu(selectedView: View) {
        val isBackground = selectedView == layerContainerView.backgroundView
        if (isBackground || !selectedView.isEnabled) {
            objectMenuView.visibility = GONE
            return
        }
        val binding = binding
        val menuContainer = objectMenuView
        val view = if (selectedView is LayerWrapperView) selectedView.mainView else selectedView
        val containerPoint = view.centerOnScreen()
        val rotatedMatrix = Matrix()
        val itemWidth =
            view.width * abs(view.scaleX)
        val itemHeight =
            view.height * abs(view.scaleY)
        val currentLeft = containerPoint.x - (itemWidth / 2)
        val currentTop = containerPoint.y - (itemHeight / 2)
        val currentRight = currentLeft + itemWidth
        val currentBottom = currentTop + itemHeight

        // The corners of the scaled, unrotated box around the centre, as x,y pairs.
        val currentPoints = floatArrayOf(
            currentLeft, currentTop, currentRight, currentTop,
            currentRight, currentBottom, currentLeft, currentBottom
        )
        // Rotates the corners about the centre, so minY is the true top of a rotated layer.
        rotatedMatrix.postRotate(view.rotation, containerPoint.x, containerPoint.y)
        rotatedMatrix.mapPoints(currentPoints)
        // The odd indices hold the y values.
        val yList = currentPoints.filterIndexed { index, _ -> index % 2 != 0 }
        val minY = yList.min()
        val minX = containerPoint.x - menuContainer.width / 2f
        // x is clamped to a 12px margin from each side. y sits 30px above the top corner but never
        // above 12. For example, centre x 100, menu width 200 and view width 1080 give minX 0, so
        // x becomes 12. minY 400 with menu height 50 gives y 320.
        val finalPoint = PointF(
            max(
                min(width - menuContainer.width - 12.0f, minX), 12.0f
            ), max(12.0f, minY - menuContainer.height - 30.0f)
        )
        menuContainer.x = finalPoint.x
        menuContainer.y = finalPoint.y
        menuContainer.visibility = VISIBLE
        binding.menuEdit.visibility = if (selectedView is TextLayerView) VISIBLE else GONE
        // The handlers are rebound on each call, so they act on the layer passed in this time.
        binding.menuDelete.setOnSingleClickListener {
            deleteCallback?.invoke(selectedView)
        }
        binding.menuMore.setOnSingleClickListener {
            moreCallback?.invoke(selectedView, binding.menuMore)
        }
        binding.menuEdit.setOnSingleClickListener {
            editCallback?.invoke(selectedView, selectedView.id)
        }
    }

    fun updateBorderColor(isDisable: Boolean) {
        // Disabled takes precedence over highlighted, and highlighted over the default blue.
        val color = when {
            isDisable -> ContextCompat.getColor(context, R.color.gray)
            borderHighlighted -> ContextCompat.getColor(context, R.color.cyan)
            else -> ContextCompat.getColor(context, R.color.blue)
        }
        binding.bounder.borderColor = color
    }

    fun replaceLayer(newItem: EditorMenuItem) {
        val layerView = layerContainerView
        when (newItem) {
            is EditorMenuBackgroundItem -> {
                layerView.backgroundView.setData(newItem)
            }

            is EditorMenuImageItem -> {
                // An image id that is missing, or that belongs to another view type, is ignored.
                val view = layerView.findViewById<View>(newItem.layerId)
                if (view is ImageLayerView) {
                    view.setData(newItem)
                }
            }

            is EditorMenuTextItem -> {
                // Throws if no view has this id.
                val view = layerView.requireViewById<TextLayerView>(newItem.layerId)
                view.setData(newItem)
            }
        }
    }

    fun setLayerTransform(layerId: Int, transformInfo: LayerTransformInfo) {
        val layerView = layerContainerView
        val view = layerView.findViewById<View>(layerId) as? LayerTarget
        // The transform is applied now, even when the id matches no LayerTarget.
        view?.setTransform(transformInfo)
        // Moves the bounder along with the transformed layer when it is the selected one
        viewScope.launch {
            // The layer is looked up again inside the coroutine and re-framed only if it is still
            // the selected layer and the bounder is showing.
            val layer = layerContainerView.findViewById<View>(layerId)
            if (layer != null && layer == selectedView && bounderView.visibility == VISIBLE) {
                showBounderAround(layer, borderHighlighted)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-aligns the bounder with the selected layer after the new size is applied
        this@EditorPreviewView.viewScope.launch {
            val view = selectedView ?: return@launch
            if (bounderView.visibility == VISIBLE) {
                showBounderAround(view, borderHighlighted)
            }
        }
    }

    fun setTemplateClickable(value: Boolean) {
        if (value) {
            // Removing the listener turns off every layer gesture until it is set again.
            binding.touchView.setOnTouchListener(multiTouchListener)
        } else {
            binding.touchView.setOnTouchListener(null)
        }
    }

    /**
     * The setter of the onSingTapListener property has the same JVM signature, so this JvmName
     * avoids the clash. The same holds for each of the listen methods below.
     */
    @JvmName("listenSingleTap")
    fun setOnSingTapListener(listener: (View, Boolean) -> Unit) {
        onSingTapListener = listener
    }

    @JvmName("listenDoubleTap")
    fun setOnDoubleTapListener(listener: (View) -> Unit) {
        onDoubleTapListener = listener
    }

    @JvmName("listenTransform")
    fun setOnTransformListener(listener: (View, LayerTransformInfo, LayerTransformInfo) -> Unit) {
        onTransformListener = listener
    }

    /** The object menu's More button: the tapped button and the selected layer's item. */
    @JvmName("listenMore")
    fun setMoreCallback(callback: (View, EditorMenuItem) -> Unit) {
        // Layers that are not LayerWrapperView, or that have no menuItem, never reach the
        // callback.
        moreCallback = { layerView, button ->
            (layerView as? LayerWrapperView)?.menuItem?.let { callback(button, it) }
        }
    }

    @JvmName("listenDelete")
    fun setDeleteCallback(callback: (View) -> Unit) {
        deleteCallback = callback
    }

    @JvmName("listenEdit")
    fun setEditCallback(callback: (View) -> Unit) {
        // The layer id that updateObjectMenu passes is dropped.
        editCallback = { view, _ -> callback(view) }
    }

    /** Frames the layer as the selection and puts the floating menu over it. */
    fun updateSelectionFrame(view: View) {
        // Keeps the current highlight state instead of resetting it.
        showBounderAround(view, borderHighlighted)
        updateObjectMenu(view)
    }

    /** Makes [view] the selected layer, framed with its floating menu. */
    fun showSelection(view: View) {
        selectedView = view
        updateSelectionFrame(view)
    }

    /** Makes [view] the gesture target; its finished transforms go to [listener]. */
    fun attachTransformListener(view: View, listener: ((View, LayerTransformInfo, LayerTransformInfo) -> Unit)?) {
        // Gestures on the overlay now move this layer.
        multiTouchListener.targetView = view
        onTransformListener = listener
    }

    /** A locked selection is framed in gray and loses its floating menu. */
    fun setLockedState(locked: Boolean) {
        // Unlocking recolours the border but does not bring the menu back; updateObjectMenu does
        // that.
        updateBorderColor(locked)
        if (locked) {
            objectMenuView.visibility = GONE
        }
    }

    /** Shows or hides the selected layer's transform handles; the floating menu shows when they are hidden. */
    fun showTransformControls(view: View, show: Boolean) {
        transformMode = show
        (view as? LayerWrapperView)?.binding?.controlView?.visibility = if (show) VISIBLE else GONE
        showBounderAround(view, false)
        if (show) {
            objectMenuView.visibility = INVISIBLE
        } else {
            updateObjectMenu(view)
        }
    }

    /** After layers were removed: nothing stays selected and the container redraws. */
    fun refreshLayers() {
        // clearSelection leaves selectedView set, so it is cleared first. Otherwise onSizeChanged
        // or setLayerTransform could re-frame a removed layer.
        selectedView = null
        clearSelection()
        layerContainerView.requestLayout()
        layerContainerView.invalidate()
    }
}
