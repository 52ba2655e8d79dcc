package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import ixvelio.app.remove.R
import app.remove.actions.ViewClickListener
import viewutil.ViewLookup

/**
 * Model for the trailing "see all" tile; its only state is the click listener.
 */
class AddTextShowAllItemModel :
        d0_2<AddTextShowAllItemView>(),
        l0_2<AddTextShowAllItemView> {
        @JvmField
        var clickListener: ViewClickListener? = null

        override fun a(
            position: Int,
            view: AddTextShowAllItemView,
        ) {
            u(position, "The model was changed during the bind call.")
            // Installs the view's own defaultClickListener instead of the stored one directly.
            view.setOnClickListener(view.defaultClickListener)
        }

        override fun b(
            position: Int,
            view: AddTextShowAllItemView,
        ) {
            u(position, "The model was changed between being added to the controller and being bound.")
        }

        /**
         * No required attributes, so registering always succeeds.
         */
        override fun c(controller: v_2) {
            controller.addInternal(this)
            d(controller)
        }

        override fun e(view: AddTextShowAllItemView) {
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
            // As with the style tile, listeners compare only by presence, keeping rebuilds from
            // counting as changes.
            return (clickListener == null) == (other.clickListener == null)
        }

        override fun f(
            view: AddTextShowAllItemView,
            previouslyBoundModel: d0_2<*>,
        ) {
            if (previouslyBoundModel !is AddTextShowAllItemModel) {
                view.clickListener = clickListener
                return
            }
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
        }

        /**
         * The see-all layout is inflated into a programmatic view; construction fails if tv_text
         * is missing.
         */
        override fun h(group: ViewGroup): View {
            val context = group.context
            val view = AddTextShowAllItemView(context, null)
            LayoutInflater.from(context).inflate(R.layout.add_text_style_see_all_item_view, view)
            if ((ViewLookup.findChildViewById(R.id.tv_text, view) as TextView?) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_text),
                )
            }
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
            return view
        }

        override fun hashCode(): Int {
            // Combines the base hash with listener presence, matching equals.
            return super.hashCode() * 28629151 + (if (clickListener != null) 1 else 0)
        }

        override fun i(): Int {
            throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
        }

        /**
         * Spans the full row of the grid.
         */
        override fun j(totalSpanCount: Int): Int {
            return totalSpanCount
        }

        override fun k(): Int {
            return 0
        }

        override fun l(id: Long): d0_2<AddTextShowAllItemView> {
            super.l(id)
            return this
        }

        /**
         * Clears the listener on unbind so a recycled view holds no stale reference.
         */
        override fun t(view: AddTextShowAllItemView) {
            view.clickListener = null
        }

        override fun toString(): String {
            return "AddTextShowAllItemViewModel_{clickListener_OnClickListener=" + clickListener + "}" + super.toString()
        }
    }
