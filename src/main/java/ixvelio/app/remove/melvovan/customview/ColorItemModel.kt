/*
 * Describes one colour swatch for an Epoxy list. buildView creates a ColorItemView in code, and
 * bind copies the model's colour, selection, size and click listener onto that view.
 * handlePostBind then reads those view fields to size the swatch, paint it and show the check mark
 * and overlay, so it depends on bind having run first. equals and hashCode let Epoxy tell changed
 * items apart, and they treat the click listener only as present or absent.
 */
package ixvelio.app.remove.melvovan.customview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import util.dpToPx
import java.util.BitSet
import ixvelio.app.remove.R

class ColorItemModel : EpoxyModel<ColorItemView>(), GeneratedModel<ColorItemView> {


    var iconSizeDp: Float = 0F

    var color: String? = null

    var itemSelected: Boolean = false


    /**
     * Counted only as null or non-null in equals, hashCode and the partial bind, so replacing one
     * non-null listener with another is not seen as a change.
     */
    var clickListener: View.OnClickListener? = null

    override fun toString(): String {
        return "IxveLioColorItemViewModel_{" +
                "color_String=" + color +
                ", itemSelected_Boolean=" + itemSelected +
                ", iconSizeDp_Float=" + iconSizeDp +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    /**
     * Starts as wrap content; handlePostBind later overwrites width and height with the icon size
     * in pixels.
     */
    override fun buildView(parent: ViewGroup): View {
        val v = ColorItemView(parent.context, null)
        v.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        return v
    }

    /**
     * Returning the full span count makes each swatch take a whole row in a grid layout.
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

    override fun handlePreBind(holder: EpoxyViewHolder, view: ColorItemView, index: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.", index
        )
    }

    /**
     * Example: with iconSizeDp 32, width and height both become 32f.dpToPx() pixels, so the swatch
     * stays square.
     */
    override fun handlePostBind(view: ColorItemView, index: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.", index
        )
        val params = view.layoutParams
        params.width = view.iconSizeDp.dpToPx()
        params.height = view.iconSizeDp.dpToPx()
        view.layoutParams = params

        val color = getTransparentStringToSolid(view.color)

        if (color == Color.TRANSPARENT) {
            view.views.image.setBackgroundResource(R.drawable.ic_transparent_circle)
        } else {
            view.views.image.setBackgroundColor(color)
        }

        // The check mark and overlay are shown or hidden together from the same flag.
        view.views.check.isVisible = view.itemSelected
        view.views.overlay.isVisible = view.itemSelected


        view.setOnClickListener(view.clickListener)
    }

    /**
     * Clears only the view's clickListener field; handlePostBind reapplies whatever that field
     * holds on the next bind.
     */
    override fun unbind(view: ColorItemView) {
        view.clickListener = null
    }


    override fun bind(holder: ColorItemView) {
        holder.color = color
        holder.clickListener = clickListener
        holder.itemSelected = itemSelected
        holder.iconSizeDp = iconSizeDp
    }

    /**
     * Called with the model last bound to this view. A model of another type gets all four fields
     * copied; otherwise only the fields that differ are written.
     */
    override fun bind(holder: ColorItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is ColorItemModel) {
            holder.color = color
            holder.clickListener = clickListener
            holder.itemSelected = itemSelected
            holder.iconSizeDp = iconSizeDp
            return
        }

        if (color != previouslyBoundModel.color) {
            holder.color = color
        }
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            holder.clickListener = clickListener
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            holder.itemSelected = itemSelected
        }
        // Float compareTo orders -0.0 below 0.0 and treats NaN as equal to NaN, matching the
        // Float.compare used in equals.
        if (previouslyBoundModel.iconSizeDp.compareTo(iconSizeDp) != 0) {
            holder.iconSizeDp = iconSizeDp
        }
    }


    // bit 0 records that a color has been assigned
    val assignedFlags: BitSet = BitSet(4)

    /**
     * After the model is added and registered for debug validation, bit 0 of assignedFlags must be
     * set or an IllegalStateException is thrown.
     */
    override fun addTo(modelBuilder: EpoxyController) {
        super.addTo(modelBuilder);
        addWithDebugValidation(modelBuilder);
        if (!assignedFlags.get(0)) {
            throw IllegalStateException("A value is required for setColor");
        }
    }

    override fun id(id: Long): EpoxyModel<ColorItemView> {
        super.id(id)
        return this
    }

    /**
     * Compares colour (null equals null), selection, icon size by Float.compare and only the
     * presence of a click listener, after the base class check.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ColorItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other as ColorItemModel?
        if (if (color != null) color != that!!.color else that!!.color != null) {
            return false
        }
        if (itemSelected != that.itemSelected) {
            return false
        }
        if (java.lang.Float.compare(that.iconSizeDp, iconSizeDp) != 0) {
            return false
        }
        return (clickListener == null) == (that.clickListener == null)
    }

    /**
     * Uses the same fields as equals: a listener adds 1 or 0, and a size equal to zero adds 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 28629151 * result + (if (color != null) color.hashCode() else 0)
        result = 31 * result + if (itemSelected) 1 else 0
        result =
            31 * result + if (iconSizeDp != +0.0f) java.lang.Float.floatToIntBits(iconSizeDp) else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}
