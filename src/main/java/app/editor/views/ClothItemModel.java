/*
 * Epoxy model that puts one cloth item on screen in a programmatically built ClothItemView. bind
 * copies the model's item, selection and click handler into the view. handlePostBind then pushes
 * that view state into the view binding's widgets and starts a Coil thumbnail load. The
 * two-argument bind touches only the properties that differ from the previously bound model.
 * equals and hashCode compare the click handler only by whether it is null.
 */
package app.editor.views;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.ImageLoadCallback;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.material.imageview.ShapeableImageView;

import ixvelio.app.remove.databinding.EditorClothItemViewBinding;

import app.remove.detectedobject.ClickHandler;

import coil.ImageLoader;

import messages.model.ModelMessages;

import ixvelio.app.remove.R;
import ixvelio.app.remove.norvitra.data.ClothItem;

import coil.request.ImageRequest;

import com.airbnb.epoxy.EpoxyViewHolder;

public final class ClothItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Compared only as null or non-null in equals, hashCode and the diffing bind, so replacing one
     * non-null handler with another is not seen as a change.
     */
    public ClickHandler clickListener;
    public ClothItem item;
    public boolean itemSelected;

    @Override
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the first argument unchanged. Epoxy passes the total span count there, so the
        // item takes a whole grid row.
        return i;
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void handlePostBind(Object obj, int i) {
        // Reads the state back from the view, which bind has already filled, rather than from the
        // model's fields.
        ClothItemView clothItemView = (ClothItemView) obj;
        // Checks that the model's state was not changed during bind, using the shared bind-check
        // message.
        validateStateHasNotChangedSinceAdded(ModelMessages.BIND_CHECK, i);
        EditorClothItemViewBinding clothItemBinding = clothItemView.getBinding();
        ((ConstraintLayout) clothItemBinding.getRoot()).setSelected(clothItemView.getItemSelected());
        // The icon mirrors the root's selected state, and the check mark is shown only while the
        // item is selected.
        ShapeableImageView image = (ShapeableImageView) clothItemBinding.icon;
        image.setSelected(clothItemView.getItemSelected());
        ((ImageView) clothItemBinding.icCheck).setVisibility(clothItemView.getItemSelected() ? View.VISIBLE : View.GONE);
        ((View) clothItemBinding.viewOverlay).setSelected(clothItemView.getItemSelected());
        ((ProgressBar) clothItemBinding.loadingProgress).setVisibility(View.VISIBLE);
        ClothItem item = clothItemView.getItem();
        // The image load is skipped when the view has no item, but the click listener below is
        // still set.
        if (item != null) {
            String thumbnailUrl;
            // A null thumbnail URL gives null request data; the request is still built and
            // enqueued with the placeholder.
            Uri uriParse = (item == null || (thumbnailUrl = item.getThumbnailUrl()) == null) ? null : Uri.parse(thumbnailUrl);
            // Uses the app-wide Coil ImageLoader for the icon's context and targets the icon view
            // directly.
            ImageLoader imageLoader = coil.Coil.imageLoader(image.getContext());
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(image.getContext());
            requestBuilder.data(uriParse);
            requestBuilder.target(image);
            requestBuilder.placeholder(R.drawable.ic_silverai_place_holder);
            requestBuilder.listener(new ImageLoadCallback(clothItemView, 29));
            imageLoader.enqueue(requestBuilder.build());
        }
        ((ConstraintLayout) clothItemBinding.getRoot()).setOnClickListener(clothItemView.getClickListener());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object obj, int i) {
        // Checks before binding that the model was not changed after it was added to the
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController modelController) {
        // Registers the model with the controller and then runs Epoxy's debug checks for model
        // changes.
        super.addTo(modelController);
        addWithDebugValidation(modelController);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        // Created with the parent's context and wrap-content width and height, because -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT.
        ClothItemView clothItemView = new ClothItemView(viewGroup.getContext());
        clothItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return clothItemView;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Clearing the click listener on unbind stops a recycled view from keeping this model's
     * handler.
     */
    @Override
    public final void unbind(Object obj) {
        ((ClothItemView) obj).setClickListener(null);
    }

    @Override
    public final EpoxyModel id(long j) {
        // Overridden only so the call returns this model's own type for chaining.
        super.id(j);
        return this;
    }

    @Override
    public final void bind(Object obj) {
        ClothItemView clothItemView = (ClothItemView) obj;
        // A full bind copies all three properties with no diffing.
        clothItemView.setClickListener(clickListener);
        clothItemView.setItemSelected(itemSelected);
        clothItemView.setItem(item);
    }

    @Override
    public final void bind(Object obj, EpoxyModel baseModel) {
        ClothItemView clothItemView = (ClothItemView) obj;
        // When the previous model is of another type, nothing can be compared, so everything is
        // copied.
        if (!(baseModel instanceof ClothItemModel)) {
            clothItemView.setClickListener(clickListener);
            clothItemView.setItemSelected(itemSelected);
            clothItemView.setItem(item);
            return;
        }
        ClothItemModel clothItemModel = (ClothItemModel) baseModel;
        ClickHandler clickHandler = clickListener;
        // Mirrors equals: the handler is pushed only when its null-ness changed.
        if ((clickHandler == null) != (clothItemModel.clickListener == null)) {
            clothItemView.setClickListener(clickHandler);
        }
        boolean selected = itemSelected;
        if (selected != clothItemModel.itemSelected) {
            clothItemView.setItemSelected(selected);
        }
        ClothItem clothItem = item;
        ClothItem clothItem2 = clothItemModel.item;
        // setItem runs only when the items differ by equals. For example, two null items or two
        // equal items skip the call.
        if (clothItem != null) {
            if (clothItem.equals(clothItem2)) {
                return;
            }
        } else if (clothItem2 == null) {
            return;
        }
        clothItemView.setItem(item);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // super.equals must also match, which covers Epoxy's base model state such as the id.
        if (!(obj instanceof ClothItemModel) || !super.equals(obj)) {
            return false;
        }
        ClothItemModel clothItemModel = (ClothItemModel) obj;
        ClothItem clothItem = item;
        if (clothItem == null ? clothItemModel.item == null : clothItem.equals(clothItemModel.item)) {
            return itemSelected == clothItemModel.itemSelected && (clickListener == null) == (clothItemModel.clickListener == null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the base hash and adds the item hash, the selection bit and the listener's
        // null-ness bit. For example, a null item, true and a non-null handler give ((base ×
        // 28629151) × 31 + 1) × 31 + 1.
        int iHashCode = super.hashCode() * 28629151;
        ClothItem clothItem = item;
        return ((((iHashCode + (clothItem != null ? clothItem.hashCode() : 0)) * 31) + (itemSelected ? 1 : 0)) * 31) + (clickListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The printed text names the class ClothItemViewModel_ rather than ClothItemModel.
        return "ClothItemViewModel_{item_ClothItem=" + this.item + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
