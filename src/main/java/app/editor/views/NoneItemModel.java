package app.editor.views;

import android.view.View;
import android.view.ViewGroup;

import app.remove.actions.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.databinding.NoneClothItemBinding;

/**
 * Epoxy model for the "no clothing" choice: only selection and click handler.
 */
public final class NoneItemModel extends EpoxyModel implements GeneratedModel {
    public ViewClickListener clickListener;
    public boolean itemSelected;

    @Override
    public final int j(int i) {
        return i;
    }

    @Override
    public final int i() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void a(int i, Object obj) {
        NoneClothItemView noneClothItemView = (NoneClothItemView) obj;
        u(i, "The model was changed during the bind call.");
        NoneClothItemBinding noneClothItemBinding = noneClothItemView.binding;
        // Fails if the model changed during the bind call itself.
        noneClothItemBinding.root.setSelected(noneClothItemView.itemSelected);
        noneClothItemBinding.root.setOnClickListener(noneClothItemView.clickListener);
    }

    @Override
    public final void b(int i, Object obj) {
        u(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void c(EpoxyController modelController) {
        modelController.addInternal(this);
        d(modelController);
    }

    @Override
    public final View h(ViewGroup viewGroup) {
        NoneClothItemView noneClothItemView = new NoneClothItemView(viewGroup.getContext());
        noneClothItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return noneClothItemView;
    }

    @Override
    public final int k() {
        return 0;
    }

    @Override
    public final void t(Object obj) {
        ((NoneClothItemView) obj).setClickListener(null);
    }

    @Override
    public final EpoxyModel l(long j) {
        super.l(j);
        return this;
    }

    @Override
    public final void e(Object obj) {
        NoneClothItemView noneClothItemView = (NoneClothItemView) obj;
        noneClothItemView.setClickListener(clickListener);
        noneClothItemView.setItemSelected(itemSelected);
    }

    /**
     * A different model type gets a full bind; same type only pushes changed fields.
     */
    @Override
    public final void f(Object obj, EpoxyModel baseModel) {
        NoneClothItemView noneClothItemView = (NoneClothItemView) obj;
        if (!(baseModel instanceof NoneItemModel)) {
            noneClothItemView.setClickListener(clickListener);
            noneClothItemView.setItemSelected(itemSelected);
        } else {
            NoneItemModel noneItemModel = (NoneItemModel) baseModel;
            ViewClickListener viewClickListener = clickListener;
            // Only a change between null and non-null listener triggers a rebind.
            if ((viewClickListener == null) != (noneItemModel.clickListener == null)) {
                noneClothItemView.setClickListener(viewClickListener);
            }
            boolean selected = itemSelected;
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
        if (!(obj instanceof NoneItemModel) || !super.equals(obj)) {
            return false;
        }
        NoneItemModel noneItemModel = (NoneItemModel) obj;
        // Listener presence, not identity, counts for equality, keeping it consistent with
        // hashCode.
        return itemSelected == noneItemModel.itemSelected && (clickListener == null) == (noneItemModel.clickListener == null);
    }

    @Override
    public final int hashCode() {
        return (((super.hashCode() * 28629151) + (itemSelected ? 1 : 0)) * 31) + (clickListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "NoneItemViewModel_{itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
