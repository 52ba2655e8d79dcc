/*
 * Defines the Epoxy models that draw the colour list's round swatches and its picker tile, and the
 * callback interface the list reports through. Each model builds a plain View in code, with no
 * layout resource. In bind it sizes the view from a dp value via swatchSize, paints an oval
 * GradientDrawable background and attaches a click listener, which unbind removes. The setters
 * return the model so calls chain. equals and hashCode compare the drawn values and at most
 * whether a listener exists, so Epoxy sees no change when only a lambda is replaced.
 */
package ixvelio.app.remove.melvovan.customview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel

/** What [ColorEpoxyController]'s list reports: a swatch picked, the picker item tapped, the none choice. */
interface ColorCallbacks {
    fun onColorSelected(selectedColor: String)
    /**
     * Empty defaults, so an implementor needs only onColorSelected.
     */
    fun onPickerClick() {}
    fun onNoneClick() {}
}

/**
 * Converts dp to pixels and truncates, e.g. 24dp at density 2.0 gives 48 px, and at density 1.5
 * gives 36 px.
 */
private fun swatchSize(view: View, iconSizeDp: Float) = (iconSizeDp * view.resources.displayMetrics.density).toInt()

/** Epoxy model of one colour swatch of [ColorEpoxyController]: a round view of the colour, ringed when selected. */
class ColorItemModel_ : EpoxyModel<View>() {
    private var color: String? = null
    private var itemSelected = false
    private var iconSizeDp = 0f
    // Arguments are the model, the clicked view's parent (null when it is not a View), the clicked
    // view, and a position that is always 0.
    private var clickListener: ((ColorItemModel_, View?, View, Int) -> Unit)? = null

    // Overridden only to narrow the return type, so id() chains with the setters below.
    override fun id(key: CharSequence?): ColorItemModel_ {
        super.id(key)
        return this
    }

    fun color(color: String): ColorItemModel_ = apply { this.color = color }

    fun itemSelected(itemSelected: Boolean): ColorItemModel_ = apply { this.itemSelected = itemSelected }

    fun iconSizeDp(iconSizeDp: Float): ColorItemModel_ = apply { this.iconSizeDp = iconSizeDp }

    fun clickListener(listener: (ColorItemModel_, View?, View, Int) -> Unit): ColorItemModel_ = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup): View = View(parent.context)

    // 0 because buildView creates the view, so no layout resource is inflated.
    override fun getDefaultLayout(): Int = 0

    override fun bind(view: View) {
        val size = swatchSize(view, iconSizeDp)
        view.layoutParams = ViewGroup.MarginLayoutParams(size, size)
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // A null or unparseable colour string falls back to transparent instead of throwing,
            // e.g. "red" parses but "notacolor" draws nothing.
            setColor(this@ColorItemModel_.color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT)
            // The ring scales with the swatch: 48 px gives 48/10+1 = 5 px, and the +1 keeps a ring
            // of at least 1 px on swatches under 10 px.
            if (itemSelected) setStroke(size / 10 + 1, Color.GRAY)
        }
        view.isSelected = itemSelected
        view.contentDescription = color
        view.setOnClickListener { clicked -> clickListener?.invoke(this, clicked.parent as? View, clicked, 0) }
    }

    // Clearing the listener stops a recycled view from firing the previous model's callback.
    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is ColorItemModel_ && super.equals(other) && color == other.color && itemSelected == other.itemSelected &&
            iconSizeDp == other.iconSizeDp && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = listOf(super.hashCode(), color, itemSelected, iconSizeDp, clickListener != null).hashCode()
}

/** Epoxy model of [ColorEpoxyController]'s colour picker item, first in the list. */
class ColorPickerItemModel_ : EpoxyModel<View>() {
    private var iconSizeDp = 0f
    private var clickListener: ((ColorPickerItemModel_, View?, View, Int) -> Unit)? = null

    override fun id(key: CharSequence?): ColorPickerItemModel_ {
        super.id(key)
        return this
    }

    fun iconSizeDp(iconSizeDp: Float): ColorPickerItemModel_ = apply { this.iconSizeDp = iconSizeDp }

    fun clickListener(listener: (ColorPickerItemModel_, View?, View, Int) -> Unit): ColorPickerItemModel_ = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup): View = View(parent.context)

    override fun getDefaultLayout(): Int = 0

    override fun bind(view: View) {
        val size = swatchSize(view, iconSizeDp)
        view.layoutParams = ViewGroup.MarginLayoutParams(size, size)
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // A fixed red-green-blue gradient marks the picker tile whatever colour is selected.
            colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)
        }
        view.setOnClickListener { clicked -> clickListener?.invoke(this, clicked.parent as? View, clicked, 0) }
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is ColorPickerItemModel_ && super.equals(other) && iconSizeDp == other.iconSizeDp

    override fun hashCode(): Int = listOf(super.hashCode(), iconSizeDp).hashCode()
}
