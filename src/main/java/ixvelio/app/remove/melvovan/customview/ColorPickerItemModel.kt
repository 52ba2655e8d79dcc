/*
 * Describes the "pick a colour" tile for an Epoxy list. buildView inflates its layout into a
 * card-style ColorPickerItemView, bind copies the click listener and icon size onto the view, and
 * handlePostBind sizes the view and attaches the listener. The sizing comes from the view's size,
 * which buildView fixes, not from iconSizeDp. equals and hashCode compare the icon size and only
 * the presence of a click listener.
 */
package ixvelio.app.remove.melvovan.customview

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import util.dpToPx
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.IxvelioColorPickItemViewBinding

class ColorPickerItemModel : EpoxyModel<ColorPickerItemView>(), GeneratedModel<ColorPickerItemView> {


    var iconSizeDp: Float = 0F

    var clickListener: View.OnClickListener? = null

    override fun toString(): String {
        return "IxveLioColorPickerItemViewModel_{" +
                "iconSizeDp_Float=" + iconSizeDp +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val v = ColorPickerItemView(context, null)
        // handlePostBind sizes the view from this value, so the tile is 40f.dpToPx() pixels square
        // whatever iconSizeDp holds.
        v.size = 40F
        LayoutInflater.from(context).inflate(R.layout.ixvelio_color_pick_item_view, v)
        // fails with "Missing required view with ID" when the image view is absent
        IxvelioColorPickItemViewBinding.bind(v)
        // Elevation and corner radius come from dimension resources as whole pixels.
        v.cardElevation = v.resources.getDimensionPixelSize(R.dimen.card_elevation_default).toFloat()
        v.radius = v.resources.getDimensionPixelSize(R.dimen.margin_3).toFloat()
        val value = TypedValue()
        // With resolveRefs true, resourceId names the theme's selectable-background drawable,
        // which gives the card touch feedback as its foreground.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        v.foreground = ContextCompat.getDrawable(context, value.resourceId)
        // Wrap content only until handlePostBind replaces width and height.
        v.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        return v
    }

    /**
     * Full span gives one tile per row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: ColorPickerItemView, index: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.", index
        )
    }

    /**
     * Reads the view's own fields, so it relies on buildView and bind having set them.
     */
    override fun handlePostBind(view: ColorPickerItemView, index: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", index
        )
        val params = view.layoutParams
        params.width = view.size.dpToPx()
        params.height = view.size.dpToPx()
        view.layoutParams = params

        view.setOnClickListener(view.clickListener)
    }

    /**
     * Clears the view's clickListener field only; handlePostBind reapplies it on the next bind.
     */
    override fun unbind(view: ColorPickerItemView) {
        view.clickListener = null
    }


    override fun bind(holder: ColorPickerItemView) {
        holder.clickListener = clickListener
        holder.iconSizeDp = iconSizeDp
    }

    /**
     * A model of another type gets both fields written. Otherwise a field is written only if it
     * differs, and listeners differ only by being null or not.
     */
    override fun bind(holder: ColorPickerItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is ColorPickerItemModel) {
            holder.clickListener = clickListener
            holder.iconSizeDp = iconSizeDp
            return
        }

        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            holder.clickListener = clickListener
        }
        if (previouslyBoundModel.iconSizeDp.compareTo(iconSizeDp) != 0) {
            holder.iconSizeDp = iconSizeDp
        }
    }

    /**
     * Unlike ColorItemModel, there is no required-field check here; the model is just added and
     * registered for debug validation.
     */
    override fun addTo(modelBuilder: EpoxyController) {
        super.addTo(modelBuilder)
        addWithDebugValidation(modelBuilder)
    }

    override fun id(id: Long): EpoxyModel<ColorPickerItemView> {
        super.id(id)
        return this
    }

    /**
     * Equal when the base class agrees, icon sizes match under Float.compare, and both or neither
     * have a listener.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ColorPickerItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other as ColorPickerItemModel?
        if (java.lang.Float.compare(that!!.iconSizeDp, iconSizeDp) != 0) {
            return false
        }
        return (clickListener == null) == (that.clickListener == null)
    }

    /**
     * Mirrors equals: a zero size adds 0, and a listener adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result =
            28629151 * result + if (iconSizeDp != +0.0f) java.lang.Float.floatToIntBits(iconSizeDp) else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}
