/*
 * Describes one aspect-ratio choice in an Epoxy list. ratioItem must be supplied before addTo.
 * bind copies the listener, selection and ratio item into a CollageRatioItemView, and
 * handlePostBind reads them back from the view to set the icon, label, selected state and click
 * handler. equals and hashCode feed Epoxy's diffing, and the two-argument bind updates only the
 * fields those comparisons find changed.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import com.airbnb.epoxy.EpoxyViewHolder;

import ixvelio.app.remove.R;

public final class CollageRatioItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Only bit 0, standing for ratioItem, is checked in addTo.
     */
    public final BitSet requiredFields = new BitSet(3);
    public MineBexRatioItem ratioItem;
    public boolean itemSelected = false;
    public View.OnClickListener clickListener = null;

    @Override
    public final void handlePostBind(Object object, int i) {
        CollageRatioItemView collageRatioItemView = (CollageRatioItemView) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);

        // The icon comes straight from the ratio item's iconRes, so the view must hold a non-null
        // ratio item by this point.
        CollageRatioItemBinding binding = collageRatioItemView.binding;

        ((AppCompatImageView) binding.thumbnailView).setImageResource(collageRatioItemView.getRatioItem().iconRes);

        String label;
        // Ordinals 0 and 1 get localized strings from resources, and every other ratio shows its
        // own label field as is. For example, ordinal 2 shows ratioItem.label unchanged.
        switch (collageRatioItemView.getRatioItem().ordinal()) {
            case 0:
                label = collageRatioItemView.getContext().getString(R.string.common_square);
                break;

            case 1:
                label = collageRatioItemView.getContext().getString(R.string.editor_tool_crop_flip_story);
                break;

            default:
                label = collageRatioItemView.getRatioItem().label;
        }
        ((TextView) binding.labelView).setText(label);

        // The root reflects itemSelected and uses the listener that bind stored on the view.
        binding.root.setSelected(collageRatioItemView.itemSelected);
        binding.root.setOnClickListener(collageRatioItemView.clickListener);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int i) {
        CollageRatioItemView collageRatioItemView = (CollageRatioItemView) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Only the bit is tested; handlePostBind also dereferences the ratio item, so it must be
        // non-null as well.
        if (!requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setRatioItem");
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        CollageRatioItemView view = new CollageRatioItemView(parent.getContext());
        // WRAP_CONTENT in both directions.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final void bind(Object object) {
        CollageRatioItemView collageRatioItemView = (CollageRatioItemView) object;
        collageRatioItemView.setClickListener(clickListener);
        collageRatioItemView.setItemSelected(itemSelected);
        collageRatioItemView.setRatioItem(ratioItem);
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        CollageRatioItemView collageRatioItemView = (CollageRatioItemView) object;
        // A previous model of another type gives nothing to compare against, so all three fields
        // are written.
        if (!(previousModel instanceof CollageRatioItemModel)) {
            collageRatioItemView.setClickListener(clickListener);
            collageRatioItemView.setItemSelected(itemSelected);
            collageRatioItemView.setRatioItem(ratioItem);
            return;
        }

        CollageRatioItemModel that = (CollageRatioItemModel) previousModel;
        // Listeners are compared only by null-ness, matching equals.
        if ((clickListener == null) != (that.clickListener == null)) {
            collageRatioItemView.setClickListener(clickListener);
        }
        if (itemSelected != that.itemSelected) {
            collageRatioItemView.setItemSelected(itemSelected);
        }
        // Two null ratio items count as equal; otherwise the item's equals decides.
        if ((ratioItem != null ? !ratioItem.equals(that.ratioItem) : that.ratioItem != null)) {
            collageRatioItemView.setRatioItem(ratioItem);
        }
    }

    @Override
    public final void unbind(Object object) {
        CollageRatioItemView collageRatioItemView = (CollageRatioItemView) object;
        // Clears the view's stored listener; the root's handler is replaced at the next
        // handlePostBind.
        collageRatioItemView.setClickListener(null);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Reports the whole row as this item's span.
        return totalSpanCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof CollageRatioItemModel)) {
            return false;
        }
        // Base-model state such as the id must match before the fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        CollageRatioItemModel that = (CollageRatioItemModel) o;
        if ((ratioItem != null ? !ratioItem.equals(that.ratioItem) : that.ratioItem != null)) {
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
    public final int hashCode() {
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151;
        // With a null ratio item, itemSelected false and a listener set, the result is 961 times
        // the super part plus 1, with int overflow wrapping.
        result = result + (ratioItem != null ? ratioItem.hashCode() : 0);
        result = 31 * result + (itemSelected ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "CollageRatioItemViewModel_{"
                + "ratioItem_MineBexRatioItem=" + ratioItem
                + ", itemSelected_Boolean=" + itemSelected
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString();
    }
}
