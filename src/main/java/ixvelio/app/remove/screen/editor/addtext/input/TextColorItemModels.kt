/*
 * Provides the swatch, none and add-colour row models, and a controller extension for each that
 * creates one, lets the block configure it and adds it. Setters call onMutation before storing, so
 * changes to a model already added are caught. Unbind clears the view's click listener so a
 * recycled view keeps no handler from an older row. equals and hashCode compare the props but
 * reduce the listener to set or unset.
 */
package ixvelio.app.remove.screen.editor.addtext.input

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

// Epoxy models of the text colour row's views, as Epoxy's processor would make them from their
// @ModelView props: each prop is set on the view in bind, then the view's @AfterPropsSet runs.

class TextColorItemViewModel_ : EpoxyModel<TextColorItemView>() {
    private var color: String = ""
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun color(color: String): TextColorItemViewModel_ { onMutation(); this.color = color; return this }

    fun itemSelected(itemSelected: Boolean): TextColorItemViewModel_ { onMutation(); this.itemSelected = itemSelected; return this }

    /**
     * Takes Epoxy's model click listener and wraps it into a plain View.OnClickListener, so the
     * callback can receive this model and its position instead of only the clicked view.
     */
    fun clickListener(listener: OnModelClickListener<TextColorItemViewModel_, TextColorItemView>?): TextColorItemViewModel_ {
        onMutation()
        // A null listener stays null instead of being wrapped, which removes click handling from
        // the swatch.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    /**
     * Overridden only to return this model's type, so id can be chained with the other setters.
     */
    override fun id(id: CharSequence?): TextColorItemViewModel_ { super.id(id); return this }

    /**
     * Throws because buildView creates the swatch in code and no layout is inflated.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0 lets Epoxy give each model class its own view type.
    override fun getViewType(): Int = 0

    /**
     * Width and height wrap content (-2), so each swatch takes only its own view's size in the
     * row.
     */
    override fun buildView(parent: ViewGroup): View =
        TextColorItemView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(-2, -2) }

    override fun bind(view: TextColorItemView) {
        view.color = color
        view.itemSelected = itemSelected
        // Set even when null, so a recycled view loses the click handling of the row it showed
        // before.
        view.clickListener = clickListener
        view.afterPropsSet()
    }

    /**
     * Only the listener is cleared; color and selection are overwritten on the next bind.
     */
    override fun unbind(view: TextColorItemView) {
        view.clickListener = null
    }

    /**
     * A new lambda on each build would otherwise make every swatch differ and rebind, so listeners
     * count only as present or absent.
     */
    override fun equals(other: Any?): Boolean = other is TextColorItemViewModel_ && super.equals(other) &&
        color == other.color && itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    /**
     * Combines exactly the fields equals compares, so equal models hash alike.
     */
    override fun hashCode(): Int = ((super.hashCode() * 31 + color.hashCode()) * 31 + itemSelected.hashCode()) * 31 + (if (clickListener == null) 0 else 1)
}

/**
 * Model of the no-colour item; it has no color prop, only selection and click.
 */
class NoneColorItemViewModel_ : EpoxyModel<NoneColorItemView>() {
    private var itemSelected = false
    private var clickListener: View.OnClickListener? = null

    fun itemSelected(itemSelected: Boolean): NoneColorItemViewModel_ { onMutation(); this.itemSelected = itemSelected; return this }

    /**
     * Takes a plain View.OnClickListener, unlike the swatch, so its callback gets no model or
     * position.
     */
    fun clickListener(listener: View.OnClickListener?): NoneColorItemViewModel_ { onMutation(); clickListener = listener; return this }

    override fun id(id: CharSequence?): NoneColorItemViewModel_ { super.id(id); return this }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0 lets Epoxy give each model class its own view type.
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View =
        NoneColorItemView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(-2, -2) }

    override fun bind(view: NoneColorItemView) {
        view.itemSelected = itemSelected
        view.clickListener = clickListener
        view.afterPropsSet()
    }

    override fun unbind(view: NoneColorItemView) {
        view.clickListener = null
    }

    override fun equals(other: Any?): Boolean = other is NoneColorItemViewModel_ && super.equals(other) &&
        itemSelected == other.itemSelected && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = (super.hashCode() * 31 + itemSelected.hashCode()) * 31 + (if (clickListener == null) 0 else 1)
}

/**
 * Model of the add-colour item; its only prop is the click listener, so two such models differ
 * only by id or by whether a listener is set.
 */
class TextAddColorItemViewModel_ : EpoxyModel<TextAddColorItemView>() {
    private var clickListener: View.OnClickListener? = null

    fun clickListener(listener: View.OnClickListener?): TextAddColorItemViewModel_ { onMutation(); clickListener = listener; return this }

    override fun id(id: CharSequence?): TextAddColorItemViewModel_ { super.id(id); return this }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    // 0 lets Epoxy give each model class its own view type.
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View =
        TextAddColorItemView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(-2, -2) }

    override fun bind(view: TextAddColorItemView) {
        view.clickListener = clickListener
        view.afterPropsSet()
    }

    override fun unbind(view: TextAddColorItemView) {
        view.clickListener = null
    }

    override fun equals(other: Any?): Boolean = other is TextAddColorItemViewModel_ && super.equals(other) &&
        (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = super.hashCode() * 31 + (if (clickListener == null) 0 else 1)
}

/**
 * Creates a swatch model, runs the block on it to set id and props, then adds it to this
 * controller.
 */
inline fun EpoxyController.textColorItemView(modelInitializer: TextColorItemViewModel_.() -> Unit) {
    TextColorItemViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * Same pattern as textColorItemView, for the no-colour item.
 */
inline fun EpoxyController.noneColorItemView(modelInitializer: NoneColorItemViewModel_.() -> Unit) {
    NoneColorItemViewModel_().apply(modelInitializer).addTo(this)
}

/**
 * Same pattern again, for the add-colour item that opens a picker.
 */
inline fun EpoxyController.textAddColorItemView(modelInitializer: TextAddColorItemViewModel_.() -> Unit) {
    TextAddColorItemViewModel_().apply(modelInitializer).addTo(this)
}
