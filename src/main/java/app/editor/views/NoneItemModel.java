/*
 * Epoxy model for the "none" choice in the cloth list, built in code as a NoneClothItemView and
 * carrying only a selection flag and a click listener. bind copies both into the view, and
 * handlePostBind moves them onto the binding's root. The two-argument bind, equals and hashCode
 * treat the listener only as present or absent.
 */
package app.editor.views;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.databinding.NoneClothItemBinding;

public final class NoneItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Only whether it is null matters for diffing and equality, so a new non-null listener of the
     * same kind is not re-applied by the diffing bind.
     */
    public View.OnClickListener clickListener;
    public boolean itemSelected;

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the total span count Epoxy passes first, so the item fills a whole row.
        return i;
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView instead of a layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void handlePostBind(Object obj, int i) {
        // The selected state and listener are read back from the view that bind has filled.
        NoneClothItemView noneClothItemView = (NoneClothItemView) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        NoneClothItemBinding noneClothItemBinding = noneClothItemView.getBinding();
        noneClothItemBinding.getRoot().setSelected(noneClothItemView.getItemSelected());
        // The view's listener is moved onto the binding's root, so taps on the whole item reach
        // it.
        noneClothItemBinding.getRoot().setOnClickListener(noneClothItemView.getClickListener());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController modelController) {
        super.addTo(modelController);
        // Runs Epoxy's debug checks that the model is not changed after it is added.
        addWithDebugValidation(modelController);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        NoneClothItemView noneClothItemView = new NoneClothItemView(viewGroup.getContext());
        // Wrap-content in both directions, because -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        noneClothItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return noneClothItemView;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Drops the listener so a recycled view does not keep a reference to it.
     */
    @Override
    public final void unbind(Object obj) {
        ((NoneClothItemView) obj).setClickListener(null);
    }

    @Override
    public final EpoxyModel id(long j) {
        // Returns this model's own type for chaining.
        super.id(j);
        return this;
    }

    @Override
    public final void bind(Object obj) {
        NoneClothItemView noneClothItemView = (NoneClothItemView) obj;
        noneClothItemView.setClickListener(clickListener);
        noneClothItemView.setItemSelected(itemSelected);
    }

    @Override
    public final void bind(Object obj, EpoxyModel baseModel) {
        NoneClothItemView noneClothItemView = (NoneClothItemView) obj;
        // A previous model of another type cannot be compared, so both properties are copied.
        if (!(baseModel instanceof NoneItemModel)) {
            noneClothItemView.setClickListener(clickListener);
            noneClothItemView.setItemSelected(itemSelected);
        } else {
            NoneItemModel noneItemModel = (NoneItemModel) baseModel;
            View.OnClickListener viewClickListener = clickListener;
            // The listener is pushed only when its null-ness changed, matching equals.
            if ((viewClickListener == null) != (noneItemModel.clickListener == null)) {
                noneClothItemView.setClickListener(viewClickListener);
            }
            boolean selected = itemSelected;
            // The selection is updated only when it differs from the previous model's flag.
            if (selected != noneItemModel.itemSelected) {
                noneClothItemView.setItemSelected(selected);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // super.equals also has to match, which covers the base model state such as the id.
        if (!(obj instanceof NoneItemModel) || !super.equals(obj)) {
            return false;
        }
        NoneItemModel noneItemModel = (NoneItemModel) obj;
        return itemSelected == noneItemModel.itemSelected && (clickListener == null) == (noneItemModel.clickListener == null);
    }

    @Override
    public final int hashCode() {
        // For example, true with a non-null listener gives ((base × 28629151) + 1) × 31 + 1.
        return (((super.hashCode() * 28629151) + (itemSelected ? 1 : 0)) * 31) + (clickListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The printed text names the class NoneItemViewModel_.
        return "NoneItemViewModel_{itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
