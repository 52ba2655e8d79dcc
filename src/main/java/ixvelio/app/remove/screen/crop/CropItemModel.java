package ixvelio.app.remove.screen.crop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.l0_2;
import com.airbnb.epoxy.v_2;

import databinding.CategoryItemBinding;

import java.util.BitSet;

import app.listener.ItemClickListener;

/**
 * Epoxy model for a crop option item; setAttributes bit 0 tracks whether the title was set.
 */
public final class CropItemModel extends d0_2 implements l0_2 {
    public String title;
    public int icon = 0;
    public boolean itemSelected = false;

    public ItemClickListener clickListener = null;

    public final BitSet setAttributes = new BitSet(4);


    @Override
    public final void c(v_2 modelCollector) {
        modelCollector.addInternal(this);
        d(modelCollector);
        // Building without a title is rejected after the model is added.
        if (!setAttributes.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public final void a(int i, Object obj) {
        CropItemView cropitemview = (CropItemView) obj;
        u(i, "The model was changed during the bind call.");
        Integer iconRes = cropitemview.iconRes;
        // A non-positive icon id means no icon, so the image view keeps whatever it last showed.
        if (iconRes <= 0) {
            iconRes = null;
        }
        CategoryItemBinding binding = cropitemview.binding;
        if (iconRes != null) {
            // The parameter i is reused to hold the icon resource id.
            i = iconRes.intValue();
            ((AppCompatImageView) binding.icon).setImageResource(i);
        }
        ((TextView) binding.title).setText(cropitemview.getTitle());
        boolean selected = cropitemview.selected;
        ConstraintLayout constraintlayout = (ConstraintLayout) binding.root;
        constraintlayout.setSelected(selected);
        constraintlayout.setOnClickListener(cropitemview.clickListener);
    }

    @Override
    public final void b(int i, Object obj) {
        u(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void e(Object obj) {
        CropItemView viewmodelarg = (CropItemView) obj;
        viewmodelarg.setIcon(icon);
        viewmodelarg.setClickListener(clickListener);
        viewmodelarg.setItemSelected(itemSelected);
        viewmodelarg.setTitle(title);
    }

    @Override
    public final void f(Object obj, d0_2 epoxymodel) {
        CropItemView cropitemview = (CropItemView) obj;
        if (!(epoxymodel instanceof CropItemModel)) {
            cropitemview.setIcon(icon);
            cropitemview.setClickListener(clickListener);
            cropitemview.setItemSelected(itemSelected);
            cropitemview.setTitle(title);
            return;
        }
        CropItemModel viewmodelargmodel = (CropItemModel) epoxymodel;
        if (icon != viewmodelargmodel.icon) {
            cropitemview.setIcon(icon);
        }
        // Only a change between null and non-null listener triggers a rebind, matching equals and
        // hashCode, which also compare only nullness.
        if ((clickListener == null) != (viewmodelargmodel.clickListener == null)) {
            cropitemview.setClickListener(clickListener);
        }
        if (itemSelected != viewmodelargmodel.itemSelected) {
            cropitemview.setItemSelected(itemSelected);
        }
        String title = this.title;
        // Title comparison is null-safe; an unchanged title returns early, and it is the last
        // step, so nothing is skipped.
        if (title != null) {
            if (title.equals(viewmodelargmodel.title)) {
                return;
            }
        } else if (viewmodelargmodel.title == null) {
            return;
        }
        cropitemview.setTitle(title);
    }

    @Override
    public final void t(Object obj) {
        ((CropItemView) obj).setClickListener(null);
    }

    @Override
    public final View h(ViewGroup viewGroup) {
        View view = new CropItemView(viewGroup.getContext());
        // Both -2 values are WRAP_CONTENT, so the item sizes to its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final int k() {
        return 0;
    }

    @Override
    public final int i() {
        // The view is built in code by h, so there is no layout id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int j(int maxSpanSize) {
        // The item always takes the full span.
        return maxSpanSize;
    }

    @Override
    public final int hashCode() {
        int hashcode = super.hashCode();
        // The hash uses the same fields as equals, with the listener counted only by nullness.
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
    public final d0_2 l(long id) {
        super.l(id);
        return this;
    }
}
