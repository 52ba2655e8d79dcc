/*
 * Holds a LUT filter card's title, uri, flags and click listener, set through chained setters.
 * bind pushes them all into a LutFilterMenuItemView and ends with refresh, and unbind drops the
 * listener again. Equality and hash cover every field, but for the listener only whether one is
 * set, so Epoxy sees a change on new data but not on a new listener instance alone.
 */
package filtermenu

import android.view.View
import android.view.ViewGroup
import app.filter2.LutFilterMenuItemView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

/** Epoxy model of one LUT filter card ([LutFilterMenuItemView]). */
class LutFilterMenuItemModel_ : EpoxyModel<LutFilterMenuItemView>() {
    private var title: String? = null
    private var uri: String? = null
    private var premium = false
    private var canAdjust = false
    private var selected = false
    private var clickListener: View.OnClickListener? = null

    override fun id(key: CharSequence?): LutFilterMenuItemModel_ {
        super.id(key)
        return this
    }

    fun title(title: String): LutFilterMenuItemModel_ = apply { this.title = title }

    fun uri(uri: String): LutFilterMenuItemModel_ = apply { this.uri = uri }

    fun premium(premium: Boolean): LutFilterMenuItemModel_ = apply { this.premium = premium }

    fun canAdjust(canAdjust: Boolean): LutFilterMenuItemModel_ = apply { this.canAdjust = canAdjust }

    fun selected(selected: Boolean): LutFilterMenuItemModel_ = apply { this.selected = selected }

    /**
     * Wrapping lets the click reach the listener together with this model and its view, and the
     * wrapper is what bind hands to the view.
     */
    fun clickListener(listener: OnModelClickListener<LutFilterMenuItemModel_, LutFilterMenuItemView>): LutFilterMenuItemModel_ =
        apply { clickListener = WrappedEpoxyModelClickListener(listener) }

    override fun buildView(parent: ViewGroup): View = LutFilterMenuItemView(parent.context, null)

    override fun getDefaultLayout(): Int = 0

    override fun bind(view: LutFilterMenuItemView) {
        view.setTitle(title)
        view.setUri(uri)
        view.setPremium(premium)
        view.setCanAdjust(canAdjust)
        view.setItemSelected(selected)
        view.setClickListener(clickListener)
        // refresh comes after every setter, so it sees the complete set of values.
        view.refresh()
    }

    override fun unbind(view: LutFilterMenuItemView) {
        // Clearing the listener keeps a recycled view from calling back for a model no longer
        // bound to it.
        view.setClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is LutFilterMenuItemModel_ && super.equals(other) && title == other.title && uri == other.uri &&
            premium == other.premium && canAdjust == other.canAdjust && selected == other.selected &&
            (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int =
        listOf(super.hashCode(), title, uri, premium, canAdjust, selected, clickListener != null).hashCode()
}
