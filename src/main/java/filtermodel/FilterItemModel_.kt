/*
 * Carries a blur filter card's state and click listener, set through chained setters, and copies
 * the name, selection and listener onto a FilterItemView when Epoxy binds it.
 */
package filtermodel

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.screen.blurbg.FilterItemView

/** Epoxy model of one blur filter card ([FilterItemView]). */
class FilterItemModel_ : EpoxyModel<FilterItemView>() {
    private var name: String? = null
    private var selected = false
    private var needUpload = false
    private var loading = false
    private var thumbnail: String? = null
    private var onClickListener: View.OnClickListener? = null

    override fun id(key: CharSequence?): FilterItemModel_ {
        super.id(key)
        return this
    }

    fun name(name: String): FilterItemModel_ = apply { this.name = name }

    fun selected(selected: Boolean): FilterItemModel_ = apply { this.selected = selected }

    fun needUpload(needUpload: Boolean): FilterItemModel_ = apply { this.needUpload = needUpload }

    fun loading(loading: Boolean): FilterItemModel_ = apply { this.loading = loading }

    fun thumbnail(thumbnail: String?): FilterItemModel_ = apply { this.thumbnail = thumbnail }

    fun onClickListener(listener: View.OnClickListener?): FilterItemModel_ = apply { onClickListener = listener }

    override fun buildView(parent: ViewGroup): View = FilterItemView(parent.context)

    override fun getDefaultLayout(): Int = 0

    override fun bind(view: FilterItemView) {
        view.text = name
        view.setItemSelected(selected)
        // The listener is set as it is, without the model wrapping the LUT card uses, so a click
        // calls it with the view only.
        view.setOnClickListener(onClickListener)
    }

    override fun unbind(view: FilterItemView) {
        // Removing the listener on unbind keeps a recycled view from firing the listener of its
        // previous model.
        view.setOnClickListener(null)
    }

    /**
     * Listeners count only by presence, so two models with equal data but different listener
     * instances compare equal, and Epoxy does not rebind for a new lambda alone.
     */
    override fun equals(other: Any?): Boolean =
        other is FilterItemModel_ && super.equals(other) && name == other.name && selected == other.selected &&
            needUpload == other.needUpload && loading == other.loading && thumbnail == other.thumbnail &&
            (onClickListener == null) == (other.onClickListener == null)

    /**
     * Hashes the same fields equals compares, with the listener reduced to a presence flag, so
     * equal models always hash alike.
     */
    override fun hashCode(): Int =
        listOf(super.hashCode(), name, selected, needUpload, loading, thumbnail, onClickListener != null).hashCode()
}
