/*
 * Handles clicks on a layer's controls, chosen by kind: 0 logs an analytics event and calls the
 * preview's deleteCallback for the anchor. 1 logs another event and opens a popup menu. Any other
 * value forwards the anchor and the clicked view to moreCallback. Each popup row gets a
 * PopupActionClickHandler that holds the popup itself, so the row can dismiss it after acting. The
 * popup is placed under the preview's menu anchor with a horizontal offset clamped to the preview.
 */
package app.editor.touch

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import density.dp
import app.util.setClick
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.LayerPopupMenuBinding
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

class LayerMenuClickHandler(
    private val preview: EditorPreviewView,
    private val anchor: View,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when(kind) {
            0 -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DELETE", Bundle())
                preview.deleteCallback?.invoke(anchor)
            }
            1 -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_MORE", Bundle())
                LayerPopupMenuBinding.inflate(
                    (preview.context as Activity).layoutInflater,
                    null,
                    false
                ).run {
                    val contentWidth = 200f.dp
                    PopupWindow(root, contentWidth, WindowManager.LayoutParams.WRAP_CONTENT).apply {
                        isOutsideTouchable = true
                        isTouchable = true
                        // A disabled anchor counts as locked, so the row then offers Unlock with
                        // the unlock icon, and otherwise Lock with the lock icon.
                        val isLock = anchor.isEnabled.not()
                        tvLock.setText(if (isLock) R.string.common_unlock else R.string.common_lock)
                        tvLock.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            if (isLock) R.drawable.ic_unlock_black_24dp else R.drawable.ic_lock_black_24dp,
                            0
                        )
                        // Row kinds passed on: duplicate 2, delete 3, bring to front 4, lock 0,
                        // bring to back 1.
                        tvDuplicate.setClick(
                            PopupActionClickHandler(
                                preview,
                                anchor,
                                this@apply,
                                2
                            )
                        )
                        tvDelete.setClick(
                            PopupActionClickHandler(
                                preview,
                                anchor,
                                this@apply,
                                3
                            )
                        )
                        tvBringFront.setClick(
                            PopupActionClickHandler(
                                preview,
                                anchor,
                                this@apply,
                                4
                            )
                        )
                        tvLock.setClick(
                            PopupActionClickHandler(
                                preview,
                                anchor,
                                this@apply,
                                0
                            )
                        )
                        tvBringBack.setClick(
                            PopupActionClickHandler(
                                preview,
                                anchor,
                                this@apply,
                                1
                            )
                        )

                        // Keep the popup inside the preview: at most half its width right of the anchor,
                        // never past the preview's left edge
                        val anchorX = preview.binding.menuAnchor.x + preview.binding.menuContainer.x
                        // Example with contentWidth 400 and a preview 1080 wide: anchorX 900 gives
                        // 1080 - 400 - 900 = -220, which is kept, while anchorX 300 gives 380,
                        // which the next step lowers to -200.
                        var offsetX = (preview.width - contentWidth - anchorX).toInt()
                        // The larger of offsetX and this floor is used: with anchorX 900 the floor
                        // is -900, so -220 passes unchanged.
                        val minOffsetX = -anchorX.toInt()

                        offsetX = if (offsetX > -contentWidth / 2) -contentWidth/2 else offsetX

                        // The popup is also dropped 20 px below the menu anchor.
                        showAsDropDown(
                            preview.binding.menuAnchor, if (offsetX >= minOffsetX) offsetX else minOffsetX, 20
                        )

                    }

                }
            }
            else -> {
                preview.moreCallback?.invoke(anchor, view)
            }
        }
    }
}
