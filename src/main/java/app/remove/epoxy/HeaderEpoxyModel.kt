/*
 * Epoxy model for a section header that shows a title, an optional count and an optional trailing
 * icon. Binding hides the count when its string is empty. It also hides the icon when
 * suffixImageRes is -1, and otherwise loads that resource. equals and hashCode cover all three
 * values, so changing any of them makes Epoxy rebind the header. Validation hooks check that the
 * model was not changed after being added to a controller.
 */
package app.remove.epoxy

import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import com.mbridge.msdk.dycreator.binding.a.HC.DFoF
import ixvelio.app.remove.R
import app.ui.models.HeaderHolder
import android.view.ViewParent

class HeaderEpoxyModel : EpoxyModelWithHolder<HeaderHolder>(), GeneratedModel<HeaderHolder> {
    /**
     * title and imageCount must both be set before binding, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: String
    lateinit var imageCount: String

    /**
     * -1 means no icon. Any other value is used as a drawable resource id.
     */
    @JvmField
    var suffixImageRes: Int = -1

    public override fun getDefaultLayout(): Int {
        return R.layout.view_header_layout
    }

    public override fun bind(holder: HeaderHolder) {
        bindHeader(holder as HeaderHolder)
    }

    public override fun unbind(`object`: HeaderHolder) {
        // Nothing to unbind.
    }

    public override fun id(id: Long): EpoxyModel<HeaderHolder> {
        super.id(id)
        return this
    }

    public override fun createNewHolder(parent: ViewParent): HeaderHolder {
        return HeaderHolder()
    }

    fun bindHeader(holder: HeaderHolder) {
        holder.title.text = title
        // An empty string hides the count, but the text is still written, so the view holds ""
        // instead of an old row's count.
        holder.count.visibility = if ((imageCount.length > 0)) TextView.VISIBLE else TextView.GONE
        holder.count.text = imageCount
        // For example, with -1 the icon is set to GONE and no image is loaded. With any other id,
        // the icon is shown and that resource is set.
        holder.icon.visibility = if ((suffixImageRes == -1)) ImageView.GONE else ImageView.VISIBLE
        if (suffixImageRes != -1) holder.icon.setImageResource(suffixImageRes)
    }

    /**
     * This is the same as bind for an untyped argument. A non-HeaderHolder throws
     * ClassCastException.
     */
    public fun e(`object`: Any?) {
        bindHeader(`object` as HeaderHolder)
    }

    public override fun toString(): String {
        return ("HeaderEpoxyModel_{"
                + "title=" + (if (this::title.isInitialized) title else null)
                + ", imageCount=" + (if (this::imageCount.isInitialized) imageCount else null)
                + ", suffixImageRes=" + suffixImageRes
                + "}"
                + super.toString())
    }

    public override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is HeaderEpoxyModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that = o
        // Two unset titles count as equal, one unset and one set count as unequal, and two set
        // titles are compared with equals. The same rule applies to imageCount below.
        if ((if (this::title.isInitialized) !that::title.isInitialized || title != that.title else that::title.isInitialized)) {
            return false
        }
        if ((if (this::imageCount.isInitialized) !that::imageCount.isInitialized || imageCount != that.imageCount else that::imageCount.isInitialized)) {
            return false
        }
        return suffixImageRes == that.suffixImageRes
    }

    public override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if (this::title.isInitialized) title.hashCode() else 0)
        result = 31 * result + (if (this::imageCount.isInitialized) imageCount.hashCode() else 0)
        // The resource id is added directly, so the -1 sentinel also contributes to the hash.
        result = 31 * result + suffixImageRes
        return result
    }

    public override fun handlePostBind(`object`: HeaderHolder, position: Int) {
        // This check runs after bind and detects a state change made during the bind call.
        validateStateHasNotChangedSinceAdded(DFoF.zFwQKIAQfykiDpN, position)
    }

    public override fun handlePreBind(holder: EpoxyViewHolder, `object`: HeaderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    public override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // The model's state is captured when it is added, for the later validation checks.
        addWithDebugValidation(controller)
    }
}
