/*
 * Builds AdjustItemView in code instead of from a layout, so getDefaultLayout returns 0 and
 * buildView supplies the view. The chained setters store values that bind copies onto the view,
 * and equals and hashCode decide whether Epoxy treats a rebuilt model as changed.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.screen.editor.adjustment.AdjustItemView

/** Epoxy model of one tile of AdjustMenuEpoxyController: icon over title, selected when chosen. */
class AdjustItemViewModel_ : EpoxyModel<AdjustItemView>() {
    private var title: String? = null
    private var icon = 0
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    /**
     * This override exists only to return this type, so id(...) can be chained with the setters
     * below.
     */
    override fun id(key: CharSequence?): AdjustItemViewModel_ {
        super.id(key)
        return this
    }

    fun title(title: String): AdjustItemViewModel_ = apply { this.title = title }

    fun icon(icon: Int): AdjustItemViewModel_ = apply { this.icon = icon }

    fun itemSelected(itemSelected: Boolean): AdjustItemViewModel_ = apply { this.itemSelected = itemSelected }

    fun clickListener(listener: View.OnClickListener?): AdjustItemViewModel_ = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup): View = AdjustItemView(parent.context)

    override fun getDefaultLayout(): Int = 0

    override fun bind(view: AdjustItemView) {
        // An icon of 0 or less is skipped, so a reused view keeps whatever image it showed before.
        if (icon > 0) view.binding.icon.setImageResource(icon)
        view.binding.title.text = title
        // Both the root and its icon receive the selected state, so each can draw its own selected
        // look.
        view.isSelected = itemSelected
        view.binding.icon.isSelected = itemSelected
        view.setOnClickListener(clickListener)
    }

    /**
     * The listener is cleared so a recycled view does not keep the previous model's click handler.
     */
    override fun unbind(view: AdjustItemView) {
        view.setOnClickListener(null)
    }

    /**
     * A listener counts only as present or absent, so swapping one listener for another does not
     * make two models differ.
     */
    override fun equals(other: Any?): Boolean =
        other is AdjustItemViewModel_ && super.equals(other) && title == other.title && icon == other.icon &&
            itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    /**
     * The hash uses the same fields as equals, including listener presence only, so equal models
     * always hash alike.
     */
    override fun hashCode(): Int = listOf(super.hashCode(), title, icon, itemSelected, clickListener != null).hashCode()
}
