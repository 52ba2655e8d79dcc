/*
 * Epoxy model that shows one ClothItem in a ClothItemView built in code, with a selection state, a
 * thumbnail and a click handler. The bind methods copy the model's three fields onto the view.
 * handlePostBind then reads them back from the view to style the binding, load the thumbnail
 * through Coil and attach the click listener. equals, hashCode and the diffing bind all compare
 * the item by equals, the selection flag by value and the listener only by whether it is set, so
 * these three must stay in step.
 */
package app.passport;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.material.imageview.ShapeableImageView;

import callbacks.ImageLoadCallback;

import coil.ImageLoader;

import ixvelio.app.remove.R;
import ixvelio.app.remove.norvitra.data.ClothItem;

import app.editor.views.ClothItemView;
import ixvelio.app.remove.databinding.EditorClothItemViewBinding;
import app.remove.detectedobject.ClickHandler;
import coil.request.ImageRequest;

public final class BackdropItemViewModel
extends EpoxyModel
implements GeneratedModel {
    /**
     * Set on the root view in handlePostBind and cleared again in unbind.
     */
    public ClickHandler clickListener;
    public ClothItem item;
    /**
     * Mirrored onto the selected state of the root, the icon and the overlay, and onto whether the
     * check mark is visible.
     */
    public boolean itemSelected;

    @Override
    public final void handlePostBind(Object object, int n) {
        ClothItemView view = (ClothItemView) object;
        // Fails the bind if the model's state changed after it was added, since Epoxy's diffing
        // relies on models staying fixed once added.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", n);
        EditorClothItemViewBinding binding = view.getBinding();
        binding.getRoot().setSelected(view.getItemSelected());
        boolean selected = view.getItemSelected();
        ShapeableImageView image = binding.icon;
        image.setSelected(selected);
        binding.icCheck.setVisibility(view.getItemSelected() ? View.VISIBLE : View.GONE);
        binding.viewOverlay.setSelected(view.getItemSelected());
        // The progress indicator is made visible on every bind, before any image request is
        // queued.
        binding.loadingProgress.setVisibility(View.VISIBLE);
        ClothItem item = view.getItem();
        if (item != null) {
            String thumbnailUrl;
            Uri uri;
            // A missing thumbnail URL leaves the request data null rather than skipping the load.
            if (item != null && (thumbnailUrl = item.getThumbnailUrl()) != null) {
                uri = Uri.parse(thumbnailUrl);
            } else {
                uri = null;
            }
            ImageLoader loader = coil.Coil.imageLoader(image.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(image.getContext());
            request.data(uri);
            request.target(image);
            request.placeholder(R.drawable.ic_silverai_place_holder);
            request.listener(new ImageLoadCallback(view, 25));
            loader.enqueue(request.build());
        }
        // This runs whether or not an item is set, so a view without an item still gets the
        // listener.
        binding.getRoot().setOnClickListener(view.getClickListener());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int n) {
        // Same check as in handlePostBind, but run before the view is bound.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", n);
    }

    @Override
    public final void addTo(com.airbnb.epoxy.EpoxyController v_2) {
        super.addTo(v_2);
        // After the usual registration with the controller, also registers the model for Epoxy's
        // debug checks.
        this.addWithDebugValidation(v_2);
    }

    @Override
    public final void bind(Object object) {
        ClothItemView object2 = (ClothItemView)object;
        object2.setClickListener(this.clickListener);
        object2.setItemSelected(this.itemSelected);
        object2.setItem(this.item);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BackdropItemViewModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        BackdropItemViewModel other = (BackdropItemViewModel) object;
        ClothItem clothItem = this.item;
        if (clothItem != null ? !clothItem.equals(other.item) : other.item != null) {
            return false;
        }
        if (this.itemSelected != other.itemSelected) {
            return false;
        }
        // Listeners match when both are null or both are set, so two different non-null listeners
        // count as equal.
        return (this.clickListener == null ? 1 : 0) == (other.clickListener == null ? 1 : 0);
    }

    @Override
    public final void bind(Object object, EpoxyModel object2) {
        ClothItemView view = (ClothItemView) object;
        // Without a previous model of this type every field is applied; otherwise only the fields
        // that differ from the previous model are pushed to the view.
        boolean bl = object2 instanceof BackdropItemViewModel;
        if (!bl) {
            view.setClickListener(this.clickListener);
            view.setItemSelected(this.itemSelected);
            view.setItem(this.item);
        } else {
            BackdropItemViewModel previous = (BackdropItemViewModel) object2;
            ClickHandler clickListener = this.clickListener;
            // The listener is reapplied only when its presence changes, which is the same test
            // equals uses.
            if ((clickListener == null ? 1 : 0) != (previous.clickListener == null ? 1 : 0)) {
                view.setClickListener(clickListener);
            }
            boolean itemSelected = this.itemSelected;
            if (itemSelected != previous.itemSelected) {
                view.setItemSelected(itemSelected);
            }
            ClothItem item = this.item;
            ClothItem previousItem = previous.item;
            if (item != null ? !item.equals(previousItem) : previousItem != null) {
                view.setItem(this.item);
            }
        }
    }

    @Override
    public final View buildView(ViewGroup group) {
        View view = new ClothItemView(group.getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the view wraps its content in both
        // directions.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31 to the fifth power. With super hash h, no item, selected set and a
        // listener present, the result is ((h*28629151 + 0)*31 + 1)*31 + 1.
        int n3 = super.hashCode() * 28629151;
        ClothItem object = this.item;
        return ((n3 + (object != null ? object.hashCode() : 0)) * 31 + (this.itemSelected ? 1 : 0)) * 31
                + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final int getDefaultLayout() {
        // The view is always built in buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int n, int position, int itemCount) {
        // Returns the total span count it is given, so the item fills a full row of a grid.
        return n;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel id(long l) {
        super.id(l);
        return this;
    }

    /**
     * Drops the click listener so that a recycled view does not keep calling this model's handler.
     */
    @Override
    public final void unbind(Object object) {
        ((ClothItemView) object).setClickListener(null);
    }

    @Override
    public String toString() {
        return "BackdropItemViewModel_{item_ClothItem=" + this.item + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
