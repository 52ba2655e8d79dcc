/*
 * Binds one SnapService to a ServiceHolder in one of two layouts chosen by style. Epoxy calls
 * handlePreBind and handlePostBind around binding to check the model has not changed since it was
 * added. So service, style and clickListener must be set before addTo and left alone after. Both
 * bind overloads draw the whole view and ignore payloads. equals and hashCode let Epoxy diff
 * models by service, style and whether a listener is set.
 */
package app.service.ui

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.dialog.binding.SnapService
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import ixvelio.app.remove.R

class ServiceEpoxyModel : EpoxyModelWithHolder<ServiceHolder>(), GeneratedModel<ServiceHolder> {

    /**
     * Must be set before binding, since requireService throws while it is null.
     */
    var service: SnapService? = null

    /**
     * MEDIUM gives the horizontal, two-line layout. Any other value, including null, gives the
     * compact vertical one.
     */
    var style: BrushMode? = null

    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    override fun handlePostBind(holder: ServiceHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: ServiceHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // Runs after the normal add, so the model is already registered with the controller when
        // validation starts.
        addWithDebugValidation(controller)
    }

    override fun bind(holder: ServiceHolder) {
        bindService(holder)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ServiceEpoxyModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (service != other.service) {
            return false
        }
        if (style != other.style) {
            return false
        }
        // The click listener only counts by whether it is set.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // Mixes the same fields equals compares, so equal models hash alike. The listener adds
        // only 1 or 0.
        val base = super.hashCode() * 28629151
        val withService = (base + (service?.hashCode() ?: 0)) * 31
        return (withService + (style?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.view_service
    }

    /**
     * Overridden only to return this type for call chaining.
     */
    override fun id(id: Long): ServiceEpoxyModel {
        super.id(id)
        return this
    }

    /**
     * Nothing needs undoing, because the next bind overwrites every view property that bindService
     * sets.
     */
    override fun unbind(holder: ServiceHolder) {
    }

    override fun toString(): String {
        return "ServiceEpoxyModel_{service=" + service + ", style=" + style + ", clickListener=" + clickListener + "}" + super.toString()
    }

    /**
     * Payloads are ignored, and every update is a full rebind.
     */
    override fun bind(holder: ServiceHolder, payloads: MutableList<Any>) {
        bindService(holder)
    }

    override fun createNewHolder(parent: android.view.ViewParent): ServiceHolder {
        return ServiceHolder()
    }

    fun bindService(holder: ServiceHolder) {
        // A null listener clears one left on a recycled view.
        holder.container.setOnClickListener(clickListener)
        holder.icon.setImageResource(requireService().iconRes)

        // MEDIUM shows the full label in bold on up to 2 lines with a horizontal container.
        // Otherwise it shows the short label in small bold on 1 line with a vertical container.
        if (style == BrushMode.MEDIUM) {

            holder.label().setText(requireService().fullLabelRes)
            holder.label().setTextAppearance(R.style.text_bold)
            holder.label().maxLines = 2
            (holder.container as LinearLayout).orientation = LinearLayout.HORIZONTAL

        } else {
            holder.label().setTextAppearance(R.style.text_bold_small)
            holder.label().setText(requireService().shortLabelRes)
            holder.label().maxLines = 1
            (holder.container as LinearLayout).orientation = LinearLayout.VERTICAL
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // services.
        holder.badge.visibility =
            if (requireService().service == "remove_object") View.VISIBLE else View.INVISIBLE


        // ALL gets blue_500 and every other service gets brand, resolved from the container's
        // context.
        val colorRes = if (requireService() == SnapService.ALL) R.color.blue_500 else  R.color.brand
        holder.label().setTextColor(ContextCompat.getColor(holder.container.context ,colorRes))
    }

    /**
     * Throws UninitializedPropertyAccessException while service is null, as reading an unset
     * lateinit would.
     */
    fun requireService(): SnapService {
        return service ?: throw UninitializedPropertyAccessException("lateinit property service has not been initialized")
    }

}
