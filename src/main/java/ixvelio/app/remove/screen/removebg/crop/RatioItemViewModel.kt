/*
 * Epoxy model for one crop-ratio item that carries a ratio, a selection flag and a click listener.
 * bind copies these onto a RatioItemView built in code, and pushes only the changed ones when the
 * previous model was of this type. After binding, handlePostBind reads the view's ratio back to
 * size the icon, choose its drawable and set the label. equals and hashCode compare the listener
 * only by whether it is null, so Epoxy diffing treats swapping one listener for another as no
 * change.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import extensions.toPx
import ixvelio.app.remove.R
import java.util.BitSet

/** Epoxy model for a ratio selection item. */
class RatioItemViewModel : EpoxyModel<RatioItemView>(), GeneratedModel<RatioItemView> {

    // Bit 0 is set once the required ratio has been assigned
    val assignedAttributes = BitSet(3)
    /**
     * Must be non-null by bind time, where ratio!! throws otherwise.
     */
    var ratio: CropAspectRatio? = null
    var itemSelected = false
    var clickListener: View.OnClickListener? = null

    /**
     * Epoxy check run before binding that throws with this message if the model has changed since
     * it was added.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: RatioItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
                "The model was changed between being added to the controller and being bound.",
                position
        )
    }

    override fun handlePostBind(view: RatioItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)

        // Update icon size based on the crop ratio
        view.views.icon.updateLayoutParams<FrameLayout.LayoutParams> {
            // Any ratio other than FREE and ORIGINAL must be a FixedAspectRatio, or the casts
            // below throw ClassCastException.
            val (width, height) =
                    when (view.ratio) {
                        CropDefaultRatios.FREE -> 30.toPx(view.context) to 24.toPx(view.context)
                        CropDefaultRatios.ORIGINAL -> 28.toPx(view.context) to 28.toPx(view.context)
                        else -> {
                            val ratioX = (view.ratio as FixedAspectRatio).aspectRatioX
                            val ratioY = (view.ratio as FixedAspectRatio).aspectRatioY

                            if (ratioX == ratioY) {
                                // square ratio, same fixed size on both axes
                                val size = 28.toPx(view.context)
                                size to size
                            } else {
                                // Integer math puts the longer side at maxSize. For maxSize 60 and
                                // 16:9 the icon is 60 by 540/16 = 33, and for 3:4 it is 45 by 60.
                                // Multiplying before dividing keeps precision.
                                val maxSize = view.maxSize
                                if (ratioX > ratioY) {
                                    // landscape, scale (generally reduce) the y axis
                                    maxSize to maxSize * ratioY / ratioX
                                } else {
                                    // portrait, scale (generally reduce) the x axis
                                    maxSize * ratioX / ratioY to maxSize
                                }
                            }
                        }
                    }
            this.width = width
            this.height = height
        }

        // Update icon resource based on the crop ratio
        view.views.icon.setImageResource(
                when (view.ratio) {
                    CropDefaultRatios.FREE -> R.drawable.ic_ratio_free_normal
                    CropDefaultRatios.ORIGINAL -> R.drawable.ic_ratio_original
                    else -> R.drawable.ic_ratio_normal
                }
        )

        // Update label based on the crop ratio
        view.views.label.text =
                when (view.ratio) {
                    // Fixed ratios fall to the else branch and show as X:Y, for example 16:9.
                    CropDefaultRatios.FREE -> view.resources.getString(R.string.crop_preset_free)
                    CropDefaultRatios.ORIGINAL ->
                            view.resources.getString(R.string.crop_preset_original)
                    else ->
                            "${(view.ratio as FixedAspectRatio).aspectRatioX}:${(view.ratio as FixedAspectRatio).aspectRatioY}"
                }

        // Selection and listener come from the fields bind copied onto the view, not from this
        // model directly.
        view.views.container.apply {
            isSelected = view.itemSelected
            // set item click listener
            setOnClickListener(view.clickListener)
        }
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Adding fails with IllegalStateException unless bit 0 of assignedAttributes is set.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setRatio")
        }
    }

    /**
     * Full bind sets the listener, then the selection, then the ratio, and handlePostBind later
     * reads these view fields.
     */
    override fun bind(view: RatioItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.ratio = ratio!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is RatioItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (ratio != other.ratio) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Partial rebind used when Epoxy passes the previously bound model, and a model of another
     * type falls back to a full bind.
     */
    override fun bind(view: RatioItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is RatioItemViewModel) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.ratio = ratio!!
            return
        }
        // only push the attributes that changed since the previous model
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        if (ratio != previouslyBoundModel.ratio) {
            view.ratio = ratio!!
        }
    }

    /**
     * The view is built in code with wrap-content margin layout params, which is why
     * getDefaultLayout throws.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = RatioItemView(parent.context)
        view.layoutParams =
                ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        return view
    }

    /**
     * Mixes the same fields equals compares, with the flag and the listener reduced to 1 or 0. For
     * example, a selected item with a listener adds 1 at each of the last two steps.
     */
    override fun hashCode(): Int {
        val result = super.hashCode() * 28629151
        return ((result + (ratio?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
                (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * Always takes the full span, so the item fills its row in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int =
            totalSpanCount

    override fun getViewType(): Int = 0

    /**
     * Returns this so id can be chained on this model type.
     */
    override fun id(id: Long): RatioItemViewModel {
        super.id(id)
        return this
    }

    /**
     * Clears the listener so a recycled view no longer calls it, while selection and ratio stay
     * until the next bind.
     */
    override fun unbind(view: RatioItemView) {
        view.clickListener = null
    }

    override fun toString(): String =
            "RatioItemViewModel_{ratio_Ratio=$ratio, itemSelected_Boolean=$itemSelected" +
                    ", clickListener_OnClickListener=$clickListener}" + super.toString()
}
