/*
 * Handles transform submenu clicks for the current layer: horizontal flip, vertical flip,
 * 90-degree rotation, reapplying the current item, and toggling the enable switch. Each edit
 * builds a copy of the item with a new transformInfo and passes it to notifyItemChanged. The flip
 * and rotate branches first force the enable switch on and afterwards log an analytics event with
 * an empty Bundle. transformView.transformInfo holds a saved transform that the toggle branch
 * stores and restores.
 */
package editor.menu.callbacks

import analytics.AnalyticsHolder
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import layers.copyWith

class TransformClickListener(
    val transformView: EditorSubMenuTransformView,
    val actionIndex: Int
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (actionIndex) {
            0 -> {
                val binding = transformView.binding
                (binding.viewTop.switchEnable as SwitchCompat).apply {
                    isChecked = true
                }

                val currentItem = transformView.getItem()
                val currentTransform = currentItem.transformInfo
                // A layer turned sideways flips along the other axis.
                transformView.notifyItemChanged(
                    currentItem.copyWith(
                        transformInfo = if (EditorSubMenuTransformView.isNearVerticalAngle(
                                currentTransform.rotation
                            )
                        ) {
                            // Negating a scale mirrors the layer, so 1.0 becomes -1.0 and a second
                            // click returns it to 1.0.
                            currentTransform.copy(
                                scaleY = -currentTransform.scaleY,
                            )
                        } else {
                            currentTransform.copy(
                                scaleX = -currentTransform.scaleX,
                            )
                        }
                    )
                )

                val bundle = Bundle()
                // The event is logged after the change and carries no parameters.
                AnalyticsHolder.instance().logEvent(
                    "SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_HORIZONTAL",
                    bundle
                )
            }

            1 -> {
                val binding = transformView.binding
                (binding.viewTop.switchEnable as SwitchCompat).apply {
                    isChecked = true
                }

                val currentItem = transformView.getItem()
                val currentTransform = currentItem.transformInfo
                // This mirrors index 0: near a vertical rotation scaleX is negated, and otherwise
                // scaleY is.
                transformView.notifyItemChanged(
                    currentItem.copyWith(
                        transformInfo = if (EditorSubMenuTransformView.isNearVerticalAngle(
                                currentTransform.rotation
                            )
                        ) {
                            currentTransform.copy(
                                scaleX = -currentTransform.scaleX,
                            )
                        } else {
                            currentTransform.copy(
                                scaleY = -currentTransform.scaleY,
                            )
                        }
                    )
                )

                val bundle = Bundle()
                AnalyticsHolder.instance().logEvent(
                    "SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_VERTICAL",
                    bundle
                )
            }

            2 -> {
                val binding = transformView.binding
                (binding.viewTop.switchEnable as SwitchCompat).apply {
                    isChecked = true
                }

                val currentItem = transformView.getItem()
                val currentTransform = currentItem.transformInfo
                // Rotation grows by 90 with no wrapping here, so 270 becomes 360 and further
                // clicks keep counting up.
                transformView.notifyItemChanged(
                    currentItem.copyWith(
                        transformInfo = currentItem.transformInfo.copy(
                            rotation = currentTransform.rotation + 90,
                        )
                    )
                )

                val bundle = Bundle()
                AnalyticsHolder.instance().logEvent(
                    "SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_90DEG",
                    bundle
                )
            }

            3 -> {
                val binding = transformView.binding
                (binding.viewTop.switchEnable as SwitchCompat).apply {
                    isChecked = true
                }

                // A null currentItem returns from invoke after the switch has already been
                // checked.
                transformView.notifyItemChanged(
                    transformView.currentItem ?: return
                )
            }

            else -> {
                val binding = transformView.binding
                // When the switch is checked, the saved transformInfo is put back onto the item
                // from getItem.
                if ((binding.viewTop.switchEnable as SwitchCompat).isChecked) {
                    val currentItem = transformView.getItem()
                    transformView.notifyItemChanged(
                        currentItem.copyWith(transformInfo = transformView.transformInfo)
                    )
                } else {
                    val currentItem = transformView.getItem()
                    // When it is unchecked, the item's transform is saved first so a later checked
                    // toggle can restore it. Then currentItem is notified unchanged, or nothing
                    // happens if it is null.
                    transformView.transformInfo = currentItem.transformInfo
                    transformView.notifyItemChanged(
                        transformView.currentItem ?: return
                    )
                }
            }
        }
    }
}
