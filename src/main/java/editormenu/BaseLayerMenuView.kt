/*
 * Base for layer menu panels. Subclasses supply the menu item and may expose a scroll view and
 * action item views. updateActionViews puts a dot on the outline, shadow and adjust actions when
 * the item differs from their defaults. updateLockState turns the lock action into an unlock
 * action, or back, to match the item.
 */
package editormenu

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import outlineutils.isNoOutline
import helpers.isNoShadow
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView
import filter.AdjustmentValue
import filter.toAdjustmentItems

abstract class BaseLayerMenuView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    abstract val menuItem: EditorMenuItem

    /**
     * Each optional view is null by default, and both update methods pass over a null view without
     * error.
     */
    open val scrollView: NestedScrollView?
        get() = null

    open val optionLockView: LayerActionItemView?
        get() = null

    open val adjustView: LayerActionItemView?
        get() = null

    open val shadowView: LayerActionItemView?
        get() = null

    open val outlineView: LayerActionItemView?
        get() = null

    fun updateActionViews() {
        // Outline and shadow get a dot unless isNoOutline or isNoShadow holds for the item's
        // current value.
        this.outlineView?.setDotVisible(!this.menuItem.outline.isNoOutline())
        this.shadowView?.setDotVisible(!this.menuItem.shadow.isNoShadow())
        val view = this.adjustView
        // The dot shows when any adjustment differs from its default value
        view?.setDotVisible((toAdjustmentItems(this.menuItem.adjusts) as Iterable<*>).any {
            val adjust = it as AdjustmentValue
            adjust.value != adjust.defaultValue
        })
    }

    fun updateLockState() {
        val isLocked = this.menuItem.isLocked
        val layerActionItemView = this.optionLockView
        if (layerActionItemView == null) {
            return
        }
        // A locked item shows the unlock icon and label, because the action offers the opposite of
        // the current state.
        layerActionItemView.imageView.setImageResource(
            if (isLocked) R.drawable.ic_unlock_black_24dp else R.drawable.ic_lock_black_24dp)
        layerActionItemView.textView.setText(
            if (isLocked) R.string.common_unlock else R.string.common_lock)
    }
}
