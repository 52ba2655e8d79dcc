/*
 * Models one gallery category row for an Epoxy list, holding its title, selected state and click
 * listener and building a GalleryCategoryItemView in code. Binding runs handlePreBind, then a bind
 * method that pushes fields into the view's setters, then handlePostBind, which reads those values
 * back from the view into its binding, so the setters must run first. equals and hashCode cover
 * the same fields that the diffing bind compares.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.BitSet;

import databinding.EditorSubMenuItemGalleryCategoryBinding;

public final class GalleryCategoryItemViewModel extends EpoxyModel implements GeneratedModel {
    public boolean itemSelected = false;

    public View.OnClickListener clickListener = null;

    /**
     * Only bit 0, which addTo checks for the title, is read in this class.
     */
    public final BitSet setFlags = new BitSet(3);

    public String title;

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);

        // Adding a model with that bit clear fails here with IllegalStateException, before any
        // bind runs.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    // Applies the values already set on the view to its binding.
    @Override
    public final void handlePostBind(Object o, int position) {
        GalleryCategoryItemView view = (GalleryCategoryItemView) o;
        // Fails if the model's fields changed after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        EditorSubMenuItemGalleryCategoryBinding binding = view.getBinding();
        ((TextView) binding.titleView).setText(view.getTitle());
        boolean selected = view.getItemSelected();
        ((GalleryCategoryItemView) binding.root).setSelected(selected);
        view.setOnClickListener(view.getClickListener());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object o) {
        GalleryCategoryItemView view = (GalleryCategoryItemView) o;
        view.setClickListener(clickListener);
        view.setItemSelected(itemSelected);
        view.setTitle(title);
    }

    // Only pushes the values that differ from the previously bound model.
    @Override
    public final void bind(Object o, EpoxyModel epoxyModel) {
        GalleryCategoryItemView view = (GalleryCategoryItemView) o;
        if (!(epoxyModel instanceof GalleryCategoryItemViewModel)) {
            view.setClickListener(clickListener);
            view.setItemSelected(itemSelected);
            view.setTitle(title);
            return;
        }
        GalleryCategoryItemViewModel that = (GalleryCategoryItemViewModel) epoxyModel;

        // Listeners are compared only by nullness, as in equals, so swapping one non-null listener
        // for another is not pushed to the view.
        if ((clickListener == null) != (that.clickListener == null)) {
            view.setClickListener(clickListener);
        }

        if (itemSelected != that.itemSelected) {
            view.setItemSelected(itemSelected);
        }

        // Null-safe: null against null skips the update, while null against "A" or "A" against "B"
        // pushes the new title.
        if (title != null ? !title.equals(that.title) : that.title != null) {
            view.setTitle(title);
        }

    }

    /**
     * Clearing the listener keeps a recycled view from firing the old model's handler.
     */
    @Override
    public final void unbind(Object o) {
        ((GalleryCategoryItemView) o).setClickListener(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GalleryCategoryItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GalleryCategoryItemViewModel that = (GalleryCategoryItemViewModel) o;
        if ((title != null ? !title.equals(that.title) : that.title != null)) {
            return false;
        }
        if (itemSelected != that.itemSelected) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: with S as super.hashCode(), a null title, itemSelected true and no listener,
        // result is S·31^5, then S·31^6 + 1, then S·31^7 + 31, with int overflow wrapping.
        result = result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (itemSelected ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GalleryCategoryItemViewModel_{"
                + "title_String=" + title
                + ", itemSelected_Boolean=" + itemSelected
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // Built in code and sized to its content, which is why getDefaultLayout throws rather than
        // naming a layout.
        View view = new GalleryCategoryItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public final int getDefaultLayout() {

        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The full span count makes each category take a whole row in a grid.
        return totalSpanCount;
    }
}
