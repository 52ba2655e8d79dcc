/*
 * An Epoxy model for one collection tile. It builds the tile view in code and stores the url, the
 * pro flag and the click listener. On bind it copies them into the view and then calls the view's
 * bind. Its setters return the model, so they can be chained. Only url and requirePro take part in
 * equality, alongside Epoxy's own model state.
 */
package kx

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R

/** The model epoxy generates for [CollectionItemView]: its url, its pro badge and its tap listener (also the graphic page's tile). */
class CollectionItemViewModel : EpoxyModel<CollectionItemView>() {
    var url: String = ""
    var requirePro = false
    var clickListener: View.OnClickListener? = null

    /**
     * A null url is stored as an empty string, so the view always gets a non-null string.
     */
    fun url(url: String?) = apply { this.url = url ?: "" }
    fun requirePro(requirePro: Boolean) = apply { this.requirePro = requirePro }
    /**
     * Wraps the model-level listener as a plain View.OnClickListener; listener() is the same
     * setter under another name.
     */
    fun clickListener(listener: OnModelClickListener<CollectionItemViewModel, CollectionItemView>) =
        apply { clickListener = WrappedEpoxyModelClickListener(listener) }
    fun listener(listener: OnModelClickListener<CollectionItemViewModel, CollectionItemView>) = clickListener(listener)

    override fun buildView(parent: ViewGroup): View = CollectionItemView(parent.context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: CollectionItemView) {
        view.url = url
        view.requirePro = requirePro
        view.clickListener = clickListener
        // All three fields are assigned before view.bind() runs.
        view.bind()
    }

    /**
     * Clears the listener stored on the view and the view's own click listener, so a recycled view
     * does not keep this model's listener.
     */
    override fun unbind(view: CollectionItemView) {
        view.clickListener = null
        view.setOnClickListener(null)
    }

    override fun getDefaultLayout(): Int = R.layout.editor_sub_menu_collection_item_view

    override fun equals(other: Any?): Boolean = other is CollectionItemViewModel && super.equals(other) &&
        url == other.url && requirePro == other.requirePro

    /**
     * Uses the same fields as equals, so models that are equal always give equal hashes.
     */
    override fun hashCode(): Int = (super.hashCode() * 31 + url.hashCode()) * 31 + requirePro.hashCode()
}
