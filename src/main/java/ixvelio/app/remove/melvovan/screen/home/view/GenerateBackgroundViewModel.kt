/*
 * Describes one full-width list row holding a GenerateBackgroundView for an Epoxy controller. The
 * model stores a uri and a click listener, builds the view in code, and copies both onto the view
 * when bound. If the previous model is given, only fields that changed are copied. After any bind,
 * handlePostBind pushes the view's listener onto the binding root and its uri into the image.
 * Adding the model to a controller requires bit 0 of assignedAttributes, the uri flag.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class GenerateBackgroundViewModel : EpoxyModel<GenerateBackgroundView>(), GeneratedModel<GenerateBackgroundView> {
    /**
     * Bit 0 records that a uri was supplied, and addTo checks it.
     */
    @JvmField
    val assignedAttributes = BitSet(2)

    @JvmField
    public var uri: Uri? = null

    @JvmField
    public var clickListener: View.OnClickListener? = null

    override fun handlePostBind(view_: GenerateBackgroundView, position_: Int) {
        // This runs after bind, so the view's clickListener and uri already hold this model's
        // values. The check fails if the model was changed during binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position_)
        val binding = view_.binding
        binding.root.setOnClickListener(view_.clickListener)
        binding.image.setImageURI(view_.uri)
    }

    override fun handlePreBind(holder_: EpoxyViewHolder, view_: GenerateBackgroundView, position_: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_)
    }

    override fun addTo(epoxyController_: EpoxyController) {
        super.addTo(epoxyController_)
        addWithDebugValidation(epoxyController_)
        // The exception comes after the model has registered with the controller, so a missing uri
        // fails while the controller builds its rows, not later at bind.
        if (!assignedAttributes[0]) {
            throw IllegalStateException("A value is required for setUri")
        }
    }

    public override fun bind(view_: GenerateBackgroundView) {
        view_.clickListener = clickListener
        // uri!! throws NullPointerException if no uri was set.
        view_.uri = uri!!
    }

    override fun equals(other_: Any?): Boolean {
        if (other_ === this) return true
        if (other_ !is GenerateBackgroundViewModel) return false
        if (!super.equals(other_)) return false
        if (uri != other_.uri) return false
        // Listeners count only by whether they are null. Swapping one non-null listener for
        // another leaves the models equal, and the diffing bind below then keeps the old listener
        // on the view.
        if ((clickListener == null) != (other_.clickListener == null)) return false
        return true
    }

    /**
     * Rows come from buildView, so there is no layout resource.
     */
    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun hashCode(): Int {
        var result_ = super.hashCode() * 28629151
        result_ += uri?.hashCode() ?: 0
        // For example, with super.hashCode() = 1, a null uri and a listener set: 28629151, then 31
        // * 28629151 + 1 = 887503682.
        result_ = 31 * result_ + (if (clickListener != null) 1 else 0)
        return result_
    }

    public override fun bind(
        view_: GenerateBackgroundView,
        previous_: EpoxyModel<*>,
    ) {
        // A previous model of another type gives nothing to compare against, so every field is
        // copied.
        if (previous_ !is GenerateBackgroundViewModel) {
            view_.clickListener = clickListener
            view_.uri = uri!!
            return
        }
        if ((clickListener == null) != (previous_.clickListener == null)) {
            view_.clickListener = clickListener
        }
        if (uri != previous_.uri) {
            view_.uri = uri!!
        }
    }

    override fun unbind(view_: GenerateBackgroundView) {
        // Only the listener is cleared, so a recycled view keeps its last uri until it is bound
        // again.
        view_.clickListener = null
    }

    override fun toString(): String =
        "HomeTemplateGenerateBackgroundViewModel_{" +
            "uri_Uri=" + uri +
            ", clickListener_OnClickListener=" + clickListener +
            "}" +
            super.toString()

    override fun buildView(parent_: ViewGroup): View {
        val context = parent_.context
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height taken from the
        // content.
        return GenerateBackgroundView(context, null).apply { layoutParams = ViewGroup.MarginLayoutParams(-1, -2) }
    }

    override fun id(id: Long): EpoxyModel<GenerateBackgroundView> {
        super.id(id)
        return this
    }

    /**
     * The row takes every column of the grid.
     */
    public override fun getSpanSize(totalSpanCount_: Int, position_: Int, itemCount_: Int): Int = totalSpanCount_

    override fun getViewType(): Int = 0
}
