/*
 * Builds a font row's view in code and carries its three props from the controller to that view,
 * so Epoxy can diff rows by them. Each setter calls onMutation before storing, so a change made
 * after the controller added the model is caught. In bind the props are copied onto the view and
 * the view's bind runs; unbind drops the click listener so a recycled view keeps no old handler.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/**
 * Epoxy model of [FontItemView], as Epoxy's processor would make it from the view's props: each
 * prop is set on the view in bind, then the view's @AfterPropsSet runs.
 */
class FontItemViewModel_ : EpoxyModel<FontItemView>() {
    private var item: FontItem? = null
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun item(item: FontItem): FontItemViewModel_ { onMutation(); this.item = item; return this }

    fun itemSelected(itemSelected: Boolean): FontItemViewModel_ { onMutation(); this.itemSelected = itemSelected; return this }

    fun clickListener(listener: View.OnClickListener?): FontItemViewModel_ { onMutation(); clickListener = listener; return this }

    override fun id(vararg ids: Number?): FontItemViewModel_ { super.id(*ids); return this }

    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): FontItemViewModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    /**
     * Throws because buildView creates the view in code and no layout is ever inflated.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0 lets Epoxy give each model class its own view type.
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View =
        FontItemView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(-1, -2) }

    override fun bind(view: FontItemView) {
        // item has no default, so binding a model whose item was never set throws
        // IllegalArgumentException.
        view.item = requireNotNull(item) { "A value is required for setItem" }
        view.itemSelected = itemSelected
        view.clickListener = clickListener
        view.bind()
    }

    override fun unbind(view: FontItemView) {
        view.clickListener = null
    }

    /**
     * The click listener counts only as set or unset, so a new lambda on each build neither makes
     * rows differ nor forces a rebind; hashCode uses the same rule so equal models hash alike.
     */
    override fun equals(other: Any?): Boolean = other is FontItemViewModel_ && super.equals(other) &&
        item == other.item && itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = ((super.hashCode() * 31 + item.hashCode()) * 31 + itemSelected.hashCode()) * 31 + (if (clickListener == null) 0 else 1)
}
