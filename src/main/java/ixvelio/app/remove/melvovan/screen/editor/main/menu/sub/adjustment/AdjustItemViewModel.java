/*
 * Epoxy model for one adjustment menu entry whose AdjustItemView is built in code rather than
 * inflated from a layout. bind copies the title, icon, selection and click listener into the view,
 * the two-argument bind pushes only the fields that differ from the previous model, and
 * handlePostBind then moves the values the view now holds onto its view binding. equals and
 * hashCode look at the listener only by whether it is null, which matches the diff in bind. A
 * title must be set before the model is added to a controller.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;

import app.databinding.AdjustmentItemBinding;

import java.util.BitSet;

import app.listener.ItemClickListener;
import ixvelio.app.remove.screen.editor.adjustment.AdjustItemView;

public final class AdjustItemViewModel extends EpoxyModel implements GeneratedModel {

    /**
     * Records which attributes were assigned; addTo checks only bit 0, the title.
     */
    public final BitSet setFields = new BitSet(4);

    public String title;

    public int icon;

    public boolean itemSelected;

    public ItemClickListener clickListener;

    public AdjustItemViewModel() {
        this.icon = 0;
        this.itemSelected = false;
        this.clickListener = null;
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(Object obj, int position) {
        AdjustItemView adjustmentItemView = (AdjustItemView) obj;
        // Fails the bind if the model was edited after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // An icon of 0 or below counts as no icon, so the default 0 leaves whatever image the
        // ImageView already shows.
        Integer valueOf = adjustmentItemView.icon <= 0 ? null : Integer.valueOf(adjustmentItemView.icon);
        AdjustmentItemBinding adjustmentItemBinding = adjustmentItemView.binding;
        if (valueOf != null) {
            adjustmentItemBinding.icon.setImageResource(valueOf.intValue());
        }
        adjustmentItemBinding.title.setText(adjustmentItemView.getTitle());
        boolean selected = adjustmentItemView.selected;
        View root = adjustmentItemBinding.root;
        // Selection goes to both the root and the icon, so both views report the selected state.
        root.setSelected(selected);
        adjustmentItemBinding.icon.setSelected(adjustmentItemView.selected);
        // The listener is attached to the whole root, so a tap anywhere on the item reaches it.
        root.setOnClickListener(adjustmentItemView.clickListener);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        // The base class registers the model first; the title check runs afterwards, so a missing
        // title throws only after that registration.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(Object obj) {
        AdjustItemView adjustmentItemView = (AdjustItemView) obj;
        adjustmentItemView.setIcon(this.icon);
        adjustmentItemView.setClickListener(this.clickListener);
        adjustmentItemView.setItemSelected(this.itemSelected);
        adjustmentItemView.setTitle(this.title);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The base EpoxyModel comparison must pass before the fields below are compared.
        if (!(obj instanceof AdjustItemViewModel) || !super.equals(obj)) {
            return false;
        }
        AdjustItemViewModel adjustItemViewModel = (AdjustItemViewModel) obj;
        adjustItemViewModel.getClass();
        String str = this.title;
        if (str == null ? adjustItemViewModel.title != null : !str.equals(adjustItemViewModel.title)) {
            return false;
        }
        if (this.icon != adjustItemViewModel.icon) {
            return false;
        }
        if (this.itemSelected != adjustItemViewModel.itemSelected) {
            return false;
        }
        // Listeners are compared only by nullness: two different non-null listeners count as
        // equal, so replacing one listener alone does not make the model differ.
        return (this.clickListener == null) == (adjustItemViewModel.clickListener == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(Object obj, EpoxyModel previousModel) {
        AdjustItemView adjustmentItemView = (AdjustItemView) obj;
        // With no previous model of this type there is nothing to diff against, so every field is
        // pushed exactly as in bind(Object).
        if (!(previousModel instanceof AdjustItemViewModel)) {
            adjustmentItemView.setIcon(this.icon);
            adjustmentItemView.setClickListener(this.clickListener);
            adjustmentItemView.setItemSelected(this.itemSelected);
            adjustmentItemView.setTitle(this.title);
            return;
        }
        AdjustItemViewModel adjustItemViewModel = (AdjustItemViewModel) previousModel;
        int icon = this.icon;
        if (icon != adjustItemViewModel.icon) {
            adjustmentItemView.setIcon(icon);
        }
        // Mirrors equals: the listener is pushed only when it switches between null and non-null.
        if ((this.clickListener == null) != (adjustItemViewModel.clickListener == null)) {
            adjustmentItemView.setClickListener(this.clickListener);
        }
        boolean selected = this.itemSelected;
        if (selected != adjustItemViewModel.itemSelected) {
            adjustmentItemView.setItemSelected(selected);
        }
        String str = this.title;
        String previousTitle = adjustItemViewModel.title;
        // Null-safe title comparison; a title going from null to a value, or back to null, also
        // counts as a change.
        if (str != null ? !str.equals(previousTitle) : previousTitle != null) {
            adjustmentItemView.setTitle(this.title);
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup viewGroup) {
        AdjustItemView adjustmentItemView = new AdjustItemView(viewGroup.getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the item sizes to its content in both
        // width and height.
        adjustmentItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return adjustmentItemView;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        // 28629151 is 31 to the fifth power; the fields are then folded in with the usual factor
        // 31, using only the listener's nullness so the hash stays consistent with equals.
        int hashCode = super.hashCode() * 28629151;
        String str = this.title;
        return ((((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.icon) * 31) + (this.itemSelected ? 1 : 0)) * 31) + (this.clickListener == null ? 0 : 1);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the full span count makes the item take a whole row when shown in a grid.
        return spanCount;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel id(long id) {
        // Returns this so that id calls can be chained.
        super.id(id);
        return this;
    }

    /**
     * Dropping the listener on unbind keeps a recycled view from firing this model's callback.
     */
    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(Object obj) {
        ((AdjustItemView) obj).setClickListener(null);
    }

    @Override
    public final String toString() {
        // Prints each field under a label suffixed with its type, followed by the base model's own
        // text.
        StringBuilder builder = new StringBuilder("AdjustItemViewModel_{title_String=");
        builder.append(this.title);
        builder.append(", icon_Int=");
        builder.append(this.icon);
        builder.append(", itemSelected_Boolean=");
        builder.append(this.itemSelected);
        builder.append(", clickListener_OnClickListener=");
        builder.append(this.clickListener);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }
}
