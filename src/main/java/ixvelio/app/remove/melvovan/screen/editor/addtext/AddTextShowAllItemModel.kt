/*
 * An Epoxy model for a tile whose only state is a click listener. bind copies the listener into
 * the view's clickListener field. handlePostBind then sets the view's defaultClickListener as its
 * actual click listener after every bind. equals and hashCode look only at whether the listener is
 * null, so swapping one listener for another does not count as a change.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.R
import binding.ViewLookup

class AddTextShowAllItemModel :
        EpoxyModel<AddTextShowAllItemView>(),
        GeneratedModel<AddTextShowAllItemView> {
        @JvmField
        var clickListener: View.OnClickListener? = null

        override fun handlePostBind(
            view: AddTextShowAllItemView,
            position: Int,
        ) {
            validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
            // Runs after either bind method, so the view's click listener is reset on every bind.
            view.setOnClickListener(view.defaultClickListener)
        }

        override fun handlePreBind(
            holder: EpoxyViewHolder,
            view: AddTextShowAllItemView,
            position: Int,
        ) {
            validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
        }

        override fun addTo(controller: EpoxyController) {
            super.addTo(controller)
            // Unlike the style item model, no attribute must be set before adding.
            addWithDebugValidation(controller)
        }

        override fun bind(view: AddTextShowAllItemView) {
            view.clickListener = clickListener
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other !is AddTextShowAllItemModel) {
                return false
            }
            if (!super.equals(other)) {
                return false
            }
            return (clickListener == null) == (other.clickListener == null)
        }

        override fun bind(
            view: AddTextShowAllItemView,
            previouslyBoundModel: EpoxyModel<*>,
        ) {
            if (previouslyBoundModel !is AddTextShowAllItemModel) {
                view.clickListener = clickListener
                return
            }
            // A swap between two non-null listeners is not copied to the view.
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
        }

        override fun buildView(group: ViewGroup): View {
            val context = group.context
            val view = AddTextShowAllItemView(context, null)
            // The layout is inflated into the new view itself. tv_text must exist but is not kept,
            // and a missing one throws NullPointerException naming the resource.
            LayoutInflater.from(context).inflate(R.layout.add_text_style_see_all_item_view, view)
            if ((ViewLookup.findChildViewById(R.id.tv_text, view) as TextView?) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_text),
                )
            }
            // -2 means WRAP_CONTENT in both directions.
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
            return view
        }

        override fun hashCode(): Int {
            // Matches equals: only the listener's presence adds 1.
            return super.hashCode() * 28629151 + (if (clickListener != null) 1 else 0)
        }

        override fun getDefaultLayout(): Int {
            throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
        }

        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return totalSpanCount
        }

        override fun getViewType(): Int {
            return 0
        }

        override fun id(id: Long): EpoxyModel<AddTextShowAllItemView> {
            super.id(id)
            return this
        }

        override fun unbind(view: AddTextShowAllItemView) {
            // Cleared on recycle, so the view no longer holds the listener.
            view.clickListener = null
        }

        override fun toString(): String {
            return "AddTextShowAllItemViewModel_{clickListener_OnClickListener=" + clickListener + "}" + super.toString()
        }
    }
