/*
 * Epoxy model for one adjustment entry: it carries a title, icon, selected flag and click
 * listener, and applies them to an AdjustItemView. Epoxy calls addTo when the model joins a
 * controller. During binding it calls handlePreBind, then one of the two bind methods, then
 * handlePostBind, and it calls unbind when the view is released. The two-argument bind diffs
 * against the previous model and sets only the properties that changed. equals and hashCode decide
 * whether Epoxy treats the model as changed at all.
 */
package ixvelio.app.remove.screen.editor.adjustment;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.databinding.AdjustmentItemBinding;

import java.util.BitSet;


import ixvelio.app.remove.R;

public final class AdjustItemViewModel extends EpoxyModel<AdjustItemView> implements GeneratedModel<AdjustItemView> {

    /**
     * Marks which attributes were given a value; addTo only reads bit 0, which stands for the
     * title and must be set.
     */
    public final BitSet assignedAttributes = new BitSet(5);

    public String title;

    public int icon;

    public boolean itemSelected;

    /**
     * Compared only as null versus non-null in equals, hashCode and the diffing bind.
     */
    public View.OnClickListener clickListener;

    /**
     * Reads back the state the view holds after bind, not this model's fields, and applies it to
     * the layout binding. An icon of 0 or less becomes null, so setImageResource is skipped and
     * the previous image stays.
     */
    public final void handlePostBind(AdjustItemView obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        Integer valueOf = Integer.valueOf(obj.icon);
        if (valueOf.intValue() <= 0) {
            valueOf = null;
        }
        AdjustmentItemBinding adjustmentItemBinding = obj.binding;
        if (valueOf != null) {
            adjustmentItemBinding.icon.setImageResource(valueOf.intValue());
        }
        adjustmentItemBinding.title.setText(obj.getTitle());
        View root = adjustmentItemBinding.root;
        root.setSelected(obj.selected);
        root.setOnClickListener(obj.clickListener);
        // Selected items tint the icon with blue_500 and unselected ones with ink_500, resolved
        // against the view's context.
        adjustmentItemBinding.icon.setColorFilter(ContextCompat.getColor(obj.getContext(), obj.selected ? R.color.blue_500 : R.color.ink_500));
    }

    /**
     * Only checks that the model was not mutated after being added to the controller, passing
     * position i along with the check.
     */
    public final void handlePreBind(EpoxyViewHolder holder, AdjustItemView obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Registers with the controller first, then throws IllegalStateException when bit 0 of
     * assignedAttributes is clear.
     */
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    /**
     * Full bind, used when there is no previous model to compare with: every property is set, and
     * value is always 0.
     */
    public final void bind(AdjustItemView obj) {
        obj.setIcon(this.icon);
        obj.setClickListener(this.clickListener);
        obj.setItemSelected(this.itemSelected);
        obj.setValue(0.0f);
        obj.setTitle(this.title);
    }

    /**
     * Equal when super.equals agrees and title, icon and itemSelected match. Listeners count as
     * equal whenever both are null or both are non-null, so replacing one listener with another is
     * not seen as a change.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdjustItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AdjustItemViewModel adjustItemViewModel = (AdjustItemViewModel) obj;
        adjustItemViewModel.getClass();
        String str = this.title;
        if (str == null ? adjustItemViewModel.title != null : !str.equals(adjustItemViewModel.title)) {
            return false;
        }
        return this.icon == adjustItemViewModel.icon && this.itemSelected == adjustItemViewModel.itemSelected && Float.compare(0.0f, 0.0f) == 0 && (this.clickListener == null ? 1 : 0) == (adjustItemViewModel.clickListener == null ? 1 : 0);
    }

    /**
     * A previous model of another type gets a full bind; otherwise only differing properties are
     * set. For example, old title "A" and new title "B" calls setTitle, while both titles null
     * returns early without touching the title.
     */
    public final void bind(AdjustItemView obj, EpoxyModel<?> previousModel) {
        boolean z;
        if (!(previousModel instanceof AdjustItemViewModel)) {
            obj.setIcon(this.icon);
            obj.setClickListener(this.clickListener);
            obj.setItemSelected(this.itemSelected);
            obj.setValue(0.0f);
            obj.setTitle(this.title);
            return;
        }
        AdjustItemViewModel adjustItemViewModel = (AdjustItemViewModel) previousModel;
        if (this.icon != adjustItemViewModel.icon) {
            obj.setIcon(this.icon);
        }
        // Only a switch between a null and a non-null listener triggers setClickListener, matching
        // what equals compares.
        if ((this.clickListener == null) != (adjustItemViewModel.clickListener == null)) {
            obj.setClickListener(this.clickListener);
        }
        boolean z2 = this.itemSelected;
        if (z2 != adjustItemViewModel.itemSelected) {
            obj.setItemSelected(z2);
        }
        if (Float.compare(0.0f, 0.0f) != 0) {
            obj.setValue(0.0f);
        }
        String str = this.title;
        String str2 = adjustItemViewModel.title;
        if (str != null) {
            z = str.equals(str2);
        } else if (str2 == null) {
            return;
        } else {
            z = false;
        }
        if (z) {
            return;
        }
        obj.setTitle(this.title);
    }

    /**
     * Views are built in code with wrap_content width and height (-2) in margin-aware layout
     * params.
     */
    public final View buildView(ViewGroup viewGroup) {
        AdjustItemView adjustItemView = new AdjustItemView(viewGroup.getContext());
        adjustItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return adjustItemView;
    }

    /**
     * Folds super's hash, title, icon, the selected flag and the listener's nullness with
     * multipliers of 31. The fixed value adds nothing, which is why the selected term is scaled by
     * 961 (31 × 31).
     */
    public final int hashCode() {
        int hashCode = (super.hashCode() * 28629151) + (this.title != null ? this.title.hashCode() : 0);
        return (((((hashCode * 31) + this.icon) * 31) + (this.itemSelected ? 1 : 0)) * 961) + (this.clickListener != null ? 1 : 0);
    }

    /**
     * Always throws, since buildView creates the view in code rather than from a layout resource.
     */
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Returns the total span count Epoxy passes in, so each item takes a full row in a grid.
     */
    public final int getSpanSize(int i, int position, int itemCount) {
        return i;
    }

    public final int getViewType() {
        return 0;
    }

    public final AdjustItemViewModel id(long j) {
        super.id(j);
        return this;
    }

    /**
     * Clears the listener so a released view no longer holds a reference to it.
     */
    public final void unbind(AdjustItemView obj) {
        obj.setClickListener(null);
    }

    public final String toString() {
        return "AdjustItemViewModel_{title_String=" + this.title + ", icon_Int=" + this.icon + ", itemSelected_Boolean=" + this.itemSelected + ", value_Float=0.0, clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
