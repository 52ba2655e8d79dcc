/*
 * Epoxy model for one tile in the AI hair style list, holding the hair style, a selected flag and
 * a click listener. Builder setters report changes through onMutation, and addTo rejects a model
 * whose style was never set. bind pushes fields into the AiHairStyleItemView, and the two-argument
 * bind pushes only those that differ from the replaced model. handlePostBind then reads them back
 * from the view to draw the selection overlay and icon, bold name, premium badge, frame icon,
 * thumbnail and name. equals and hashCode decide when a tile is rebound.
 */
package ixvelio.app.remove.screen.aihair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.BitSet;

import bindings.AiHairStyleItemViewBinding;
import coil.ImageLoader;
import coil.Coil;
import android.view.View.OnClickListener;
import coil.request.ImageRequest;
import ixvelio.app.remove.R;
import ixvelio.app.remove.data.AIHairStyle;

public final class AiHairStyleItemViewModel extends EpoxyModel<AiHairStyleItemView> implements GeneratedModel<AiHairStyleItemView> {
    public OnClickListener clickListener = null;
    public boolean itemSelected = false;
    public AIHairStyle style;
    /**
     * Only bit 0 is used, and style() sets it. The constructor argument is just an initial
     * capacity.
     */
    public final BitSet requiredFlags = new BitSet(3);

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(AiHairStyleItemView hairLoadingBinding, int i) {
        // Epoxy check that fails if the model changed after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        AiHairStyleItemView itemView = hairLoadingBinding;
        // Reads back from the view, which bind has already updated, rather than from this model's
        // fields.
        itemView.setOnClickListener(itemView.getClickListener());
        // Also sets the framework selected state, which selector drawables and accessibility read.
        itemView.setSelected(itemView.getItemSelected());
        AiHairStyleItemViewBinding binding = itemView.getBinding();
        ((FrameLayout) binding.selectedOverlay).setVisibility(itemView.getItemSelected() ? View.VISIBLE : View.GONE);
        ((ImageView) binding.selectedIcon).setVisibility(itemView.getItemSelected() ? View.VISIBLE : View.GONE);
        TextView nameText = (TextView) binding.nameText;
        if (itemView.getItemSelected()) {
            // The name is bold only while selected.
            nameText.setTypeface(null, android.graphics.Typeface.BOLD);
        } else {
            nameText.setTypeface(null, android.graphics.Typeface.NORMAL);
        }
        ((ImageView) binding.premiumBadge).setVisibility(itemView.getStyle().isPremium() ? View.VISIBLE : View.GONE);
        ((ImageView) binding.frameIcon).setVisibility(View.VISIBLE);
        // Loading and failed loads both show the same placeholder, so a missing URL still leaves
        // an image.
        ShapeableImageView thumbnail = (ShapeableImageView) binding.thumbnail;
        String thumbnailUrl = itemView.getStyle().getThumbnailUrl();
        ImageLoader imageLoader = Coil.imageLoader(thumbnail.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(thumbnail.getContext());
        builder.data(thumbnailUrl);
        builder.target(thumbnail);
        builder.placeholder(R.drawable.ic_anime_placeholder);
        builder.error(R.drawable.ic_anime_placeholder);
        imageLoader.enqueue(builder.build());
        // Coil's enqueue does not block, so the name is set right away whether or not the
        // thumbnail has loaded.
        nameText.setText(itemView.getStyle().getName());
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(EpoxyViewHolder holder, AiHairStyleItemView hairLoadingBinding, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after adding. style(null) also sets the flag, so a null style passes here.
        if (!this.requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for setStyle");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(AiHairStyleItemView hairLoadingBinding) {
        AiHairStyleItemView itemView = hairLoadingBinding;
        itemView.setClickListener(this.clickListener);
        itemView.setItemSelected(this.itemSelected);
        itemView.setStyle(this.style);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AiHairStyleItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AiHairStyleItemViewModel aiHairStyleItemViewModel = (AiHairStyleItemViewModel) obj;
        AIHairStyle aIHairStyle = this.style;
        if (aIHairStyle == null ? aiHairStyleItemViewModel.style != null : !aIHairStyle.equals(aiHairStyleItemViewModel.style)) {
            return false;
        }
        if (this.itemSelected != aiHairStyleItemViewModel.itemSelected) {
            return false;
        }
        // Listeners are compared only by nullness, so swapping one non-null listener for another
        // keeps the models equal.
        return (this.clickListener == null) == (aiHairStyleItemViewModel.clickListener == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(AiHairStyleItemView hairLoadingBinding, EpoxyModel previousModel) {
        AiHairStyleItemView itemView = hairLoadingBinding;
        // With no comparable previous model, all three fields are applied as in the one-argument
        // bind.
        if (!(previousModel instanceof AiHairStyleItemViewModel)) {
            itemView.setClickListener(this.clickListener);
            itemView.setItemSelected(this.itemSelected);
            itemView.setStyle(this.style);
            return;
        }
        AiHairStyleItemViewModel aiHairStyleItemViewModel = (AiHairStyleItemViewModel) previousModel;
        OnClickListener itemClickListener = this.clickListener;
        // The listener is reset only on a change between null and non-null, so a different
        // non-null listener leaves the old one on the view.
        if ((itemClickListener == null) != (aiHairStyleItemViewModel.clickListener == null)) {
            itemView.setClickListener(itemClickListener);
        }
        boolean selected = this.itemSelected;
        if (selected != aiHairStyleItemViewModel.itemSelected) {
            itemView.setItemSelected(selected);
        }
        AIHairStyle aIHairStyle = this.style;
        AIHairStyle previousStyle = aiHairStyleItemViewModel.style;
        // The style is pushed only when it differs by equals, and two nulls count as equal.
        if (aIHairStyle != null) {
            if (aIHairStyle.equals(previousStyle)) {
                return;
            }
        } else if (previousStyle == null) {
            return;
        }
        itemView.setStyle(this.style);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup viewGroup) {
        AiHairStyleItemView hairLoadingBinding = new AiHairStyleItemView(viewGroup.getContext());
        // -2 is WRAP_CONTENT for width and height.
        hairLoadingBinding.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return hairLoadingBinding;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        AIHairStyle aIHairStyle = this.style;
        // For example, a null style that is not selected with no listener gives (h * 31 + 0) * 31
        // + 0, where h is the scaled base hash. The fields are the same ones equals checks.
        return ((((hashCode + (aIHairStyle != null ? aIHairStyle.hashCode() : 0)) * 31) + (this.itemSelected ? 1 : 0)) * 31) + (this.clickListener == null ? 0 : 1);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        // The view is built in buildView, so no layout resource exists.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the total span count passed in, so each tile takes a full row in a grid.
        return i;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getViewType() {
        return 0;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void unbind(AiHairStyleItemView hairLoadingBinding) {
        // Clears the listener so a recycled view cannot trigger this model's click.
        hairLoadingBinding.setClickListener(null);
    }

    public final AiHairStyleItemViewModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public final AiHairStyleItemViewModel style(AIHairStyle style) {
        requiredFlags.set(0);
        // onMutation runs before the assignment, so a change to a model already added is reported
        // before the field changes.
        onMutation();
        this.style = style;
        return this;
    }

    public final AiHairStyleItemViewModel itemSelected(boolean itemSelected) {
        // Not required: without a call the tile stays unselected through the field's default.
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    public final AiHairStyleItemViewModel clickListener(OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final String toString() {
        return "AiHairStyleItemViewModel_{style_AIHairStyle=" + this.style + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
