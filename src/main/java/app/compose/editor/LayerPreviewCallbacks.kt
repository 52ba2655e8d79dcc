/*
 * Serves as a one-argument callback whose untyped captured fields are cast differently for each
 * kind. Kind 0 fills a lazy grid with a camera item first and then one gallery item per entry in
 * the data source. Any other kind handles a view on an EditorPreviewView. It stores the layer info
 * for that view in a shared ref and fires an optional boundary callback. It reports a layer change
 * when the earlier info differs and the view is the one held in the ref, then refreshes the
 * boundaries and clears the drag, transform and modified flags. Because the Ref objects are shared
 * with the caller, these writes are visible outside the callback.
 */
package app.compose.editor

import android.view.View
import grid.GridScope
import kotlin.jvm.internal.Ref
import lambdas.ComposableLambda
import layers.LayerChangeType
import paging.DataSource
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

/**
 * The fields are typed Any? and cast to a different type in each branch, so passing a mismatched
 * value throws ClassCastException when the callback is invoked.
 */
class LayerPreviewCallbacks(
    val source: Any?,
    val callback: Any?,
    val infoRef: Any?,
    val lastRef: Any?,
    val viewRef: Any?,
    val updateFlag: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? =
        when (kind) {
            0 -> {
                val lazyGrid = any as GridScope
                val cameraComposable = callback as () -> Unit
                val cameraItem = CameraItemContent(cameraComposable, 0)
                // The camera tile is always added first under the fixed key "CameraItem", so
                // gallery items start after it.
                lazyGrid.item(key = "CameraItem", content = ComposableLambda(768798256, cameraItem, true))
                val items = source as DataSource
                // The item count is read once while the grid is built, and each gallery item then
                // looks its entry up by index.
                val repeatCount = items.itemCount()
                val onViewRef = viewRef as (Any?) -> Unit
                val onUpdateFlag = updateFlag as (Any?) -> Unit
                val list = infoRef as List<*>
                val onLastRef = lastRef as (Any?) -> Unit
                val itemContent = GalleryItemContent(items, list, onLastRef, onViewRef, onUpdateFlag, 1)
                lazyGrid.items(repeatCount, ComposableLambda(-2010432873, itemContent, true))
                Unit
            }
            else -> {
                val it = any as View
                val view = source as EditorPreviewView
                if (!view.isLocked) {
                    val layerInfo = view.findLayerInfo(it.id)
                    val lastLayerInfo = callback as Ref.ObjectRef<LayerTransformInfo?>
                    // The ref is updated even when the view has no layer info, in which case null
                    // is stored and no change is reported.
                    lastLayerInfo.element = layerInfo
                    val showMoveBoundariesCallback = (infoRef as Ref.ObjectRef<*>).element as (() -> Unit)?
                    showMoveBoundariesCallback?.invoke()
                    val lastState = lastRef as Ref.ObjectRef<LayerTransformInfo?>
                    val previousLayerInfo = lastState.element
                    val hasModified = updateFlag as Ref.BooleanRef
                    // With no earlier info there is nothing to compare against, so no change is
                    // reported.
                    if (previousLayerInfo != null) {
                        val currentLayerInfo = lastLayerInfo.element
                        if (currentLayerInfo != null && previousLayerInfo != currentLayerInfo) {
                            // Report the change only for the view that started the gesture
                            if ((viewRef as Ref.ObjectRef<*>).element == it) {
                                val changeType =
                                    if (hasModified.element) {
                                        LayerChangeType.UPDATE
                                    } else {
                                        LayerChangeType.TRANSFORM
                                    }
                                view.onLayerChanged?.invoke(it, changeType, previousLayerInfo, currentLayerInfo)
                            }
                        }
                    }
                    // The boundaries are refreshed and the flags reset whether or not a change was
                    // reported. Clearing hasModified means the next interaction starts out as a
                    // TRANSFORM.
                    view.refreshBoundaries()
                    val boundaryView = view.binding.boundaryView
                    boundaryView.dragging = false
                    boundaryView.transforming = false
                    hasModified.element = false
                }
                Unit
            }
        }
}
