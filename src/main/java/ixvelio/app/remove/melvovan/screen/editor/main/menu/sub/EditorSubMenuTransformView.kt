/*
 * Flips and rotates one editor menu item, keeping the item as loaded in currentItem and the edited
 * copy in pendingItem. Every edit goes through notifyItemChanged, which makes the edit the new
 * pendingItem and sends it to callback for preview; done returns pendingItem. setItem must run
 * before any button is used, since getItem throws when both items are null.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import clicks.clickWithDebounce
import databinding.EditorSubMenuTransformBinding
import editormenu.EditorMenuItem
import menuutils.copyWith
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import kotlin.math.abs

class EditorSubMenuTransformView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    var currentItem: EditorMenuItem? = null
    /**
     * Edited copy; getItem prefers it over currentItem, and done emits it.
     */
    private var pendingItem: EditorMenuItem? = null
    var callback: ((EditorMenuItem) -> Unit)? = null
    var transformInfo = LayerTransformInfo()

    val binding = EditorSubMenuTransformBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.viewTop.tvTitle.text = context.getString(R.string.common_transform)

        binding.transformFlipHorizontal.clickWithDebounce {
            notifyItemChanged(
                copyWith(
                    getItem(),
                    isFlippedHorizontal = !getItem().isFlippedHorizontal
                )
            )
        }
        binding.transformFlipVertical.clickWithDebounce {
            notifyItemChanged(
                copyWith(
                    getItem(),
                    isFlippedVertical = !getItem().isFlippedVertical
                )
            )
        }
        binding.transform90.clickWithDebounce {
            val current = getItem()
            // Toggles between 0 and 90 rather than adding 90: rotated 90 or -90 gives 0, while
            // rotated 0 or 200 gives 90.
            val nextAngle = if (isNearVerticalAngle(current.rotated)) 0 else 90
            notifyItemChanged(
                copyWith(
                    current,
                    rotated = nextAngle.toFloat()
                )
            )
        }
        binding.viewTop.ivReset.clickWithDebounce {
            // Reset makes the original item the pending one again and previews it; nothing happens
            // before setItem.
            notifyItemChanged(currentItem ?: return@clickWithDebounce)
        }
        // Switching off previews the original item without dropping the pending edits
        binding.viewTop.switchEnable.clickWithDebounce {
            val item = (if (binding.viewTop.switchEnable.isChecked) pendingItem else currentItem)
                ?: return@clickWithDebounce
            callback?.invoke(item)
        }
    }

    fun setDoneClickListener(listener: (EditorMenuItem) -> Unit) {
        binding.viewTop.tvDone.clickWithDebounce {
            // Nothing is emitted until setItem has supplied an item.
            listener.invoke(pendingItem ?: return@clickWithDebounce)
        }
    }

    fun getItem(): EditorMenuItem {
        // Throws IllegalStateException with the message item when neither item is set.
        return pendingItem ?: return currentItem ?: error("item")
    }

    fun notifyItemChanged(item: EditorMenuItem) {
        pendingItem = item
        callback?.invoke(item)
    }

    fun setItem(item: EditorMenuItem) {
        // Loading an item resets both copies and turns the switch on, dropping edits made to any
        // earlier item.
        currentItem = item
        pendingItem = item
        binding.viewTop.switchEnable.isChecked = true
    }

    companion object {
        fun isNearVerticalAngle(angle: Float): Boolean {
            // abs folds negative angles onto positive ones, and both ranges are inclusive, so 45
            // and 135 count as vertical; angles past 360 are not wrapped, so 450 does not count.
            val normalizedAngle = abs(angle)
            return normalizedAngle in 45.0f..135.0f ||
                    normalizedAngle in 225.0f..315.0f
        }
    }

    @JvmName("listenChange")
    fun setCallback(callback: (EditorMenuItem) -> Unit) {
        this.callback = callback
    }
}
