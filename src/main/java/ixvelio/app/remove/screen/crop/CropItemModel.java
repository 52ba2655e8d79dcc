/*
 * Epoxy model for one crop option row, shown by CropItemView: a title, an icon resource, a
 * selected flag and a click listener. The chainable setters call onMutation before writing, and
 * title() also records itself in setAttributes, which addTo checks. bind pushes the fields onto
 * the view, or only the changed ones when diffing against a previous model. handlePostBind then
 * draws the view's stored values into its binding. equals and hashCode compare the listener only
 * by whether it is present.
 */
package ixvelio.app.remove.screen.crop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import databinding.CategoryItemBinding;

import java.util.BitSet;

import android.view.View.OnClickListener;

public final class CropItemModel extends EpoxyModel<CropItemView> implements GeneratedModel<CropItemView> {
    public String title;
    public int icon = 0;
    public boolean itemSelected = false;

    public OnClickListener clickListener = null;

    /**
     * Bit 0 records that title() was called. title(null) also sets it.
     */
    public final BitSet setAttributes = new BitSet(4);


    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        // A model whose title() was never called throws here, after it has already been passed to
        // the controller.
        if (!setAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public final void handlePostBind(CropItemView obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        Integer iconRes = obj.getIcon();
        // An icon of zero or less means no icon, so the image view keeps whatever it showed
        // before.
        if (iconRes <= 0) {
            iconRes = null;
        }
        CategoryItemBinding binding = obj.getBinding();
        if (iconRes != null) {
            i = iconRes.intValue();
            ((AppCompatImageView) binding.icon).setImageResource(i);
        }
        ((TextView) binding.title).setText(obj.getTitle());
        boolean selected = obj.getItemSelected();
        ConstraintLayout constraintlayout = (ConstraintLayout) binding.root;
        constraintlayout.setSelected(selected);
        // Reads the listener that bind stored on the view and unbind clears.
        constraintlayout.setOnClickListener(obj.getClickListener());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, CropItemView obj, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void bind(CropItemView obj) {
        obj.setIcon(icon);
        obj.setClickListener(clickListener);
        obj.setItemSelected(itemSelected);
        obj.setTitle(title);
    }

    @Override
    public final void bind(CropItemView obj, EpoxyModel<?> epoxymodel) {
        // With no earlier model of this type to compare against, every value is pushed.
        if (!(epoxymodel instanceof CropItemModel)) {
            obj.setIcon(icon);
            obj.setClickListener(clickListener);
            obj.setItemSelected(itemSelected);
            obj.setTitle(title);
            return;
        }
        CropItemModel viewmodelargmodel = (CropItemModel) epoxymodel;
        if (icon != viewmodelargmodel.icon) {
            obj.setIcon(icon);
        }
        // Listeners are compared only as null or non-null, matching equals, so swapping one
        // non-null listener for another is not pushed here.
        if ((clickListener == null) != (viewmodelargmodel.clickListener == null)) {
            obj.setClickListener(clickListener);
        }
        if (itemSelected != viewmodelargmodel.itemSelected) {
            obj.setItemSelected(itemSelected);
        }
        String title = this.title;
        // Titles are compared with equals, and two nulls count as the same, so no update is made.
        if (title != null) {
            if (title.equals(viewmodelargmodel.title)) {
                return;
            }
        } else if (viewmodelargmodel.title == null) {
            return;
        }
        obj.setTitle(title);
    }

    @Override
    public final void unbind(CropItemView obj) {
        // Drops the listener when the view is recycled, so the view no longer refers to it.
        obj.setClickListener(null);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        View view = new CropItemView(viewGroup.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int getDefaultLayout() {
        // No layout resource exists, because buildView creates the view in code.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int maxSpanSize, int position, int itemCount) {
        // Always takes the full span, so in a grid each row fills the width.
        return maxSpanSize;
    }

    @Override
    public final int hashCode() {
        int hashcode = super.hashCode();
        // Uses the same fields as equals, with the listener counted only by presence, so equal
        // models hash the same.
        int i = (((hashcode * 28629151) + (title != null ? title.hashCode() : 0)) * 31) + icon;
        return ((((i * 31) + (itemSelected ? 1 : 0)) * 31) + (clickListener == null ? 0 : 1));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CropItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        CropItemModel viewmodelargmodel = (CropItemModel) obj;
        String title = this.title;
        if (title != null ? !title.equals(viewmodelargmodel.title) : viewmodelargmodel.title != null) {
            return false;
        }
        if (icon != viewmodelargmodel.icon || itemSelected != viewmodelargmodel.itemSelected) {
            return false;
        }
        return (clickListener == null) == (viewmodelargmodel.clickListener == null);
    }

    @Override
    public final String toString() {
        return "CropItemViewModel_{title_String=" + title + ", icon_Int=" + icon + ", itemSelected_Boolean=" + itemSelected + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString();
    }

    @Override
    public final CropItemModel id(long id) {
        super.id(id);
        return this;
    }

    public final CropItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public final CropItemModel title(String title) {
        setAttributes.set(0);
        onMutation();
        this.title = title;
        return this;
    }

    public final CropItemModel icon(int icon) {
        onMutation();
        this.icon = icon;
        return this;
    }

    public final CropItemModel itemSelected(boolean itemSelected) {
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    public final CropItemModel clickListener(OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }
}
