/*
 * Epoxy model for one style tile in the AI art list, holding the effect, a selected flag and a
 * click listener. Builder-style setters report each change through onMutation, and addTo rejects a
 * model whose style was never set. Epoxy calls bind, or the two-argument bind with the model being
 * replaced so that only changed fields reach the StyleItemView. handlePostBind then reads those
 * values back from the view to set the click listener, premium badge, thumbnail and selection
 * overlay. equals and hashCode decide whether a tile needs rebinding.
 */
package ixvelio.app.remove.screen.aiart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import bindings.CategoryItemBinding;
import coil.ImageLoader;
import coil.Coil;
import android.view.View.OnClickListener;
import coil.request.ImageRequest;
import ixvelio.app.remove.R;
import ixvelio.app.remove.data.AnimeEffect;

public final class AiArtStyleItemViewModel extends EpoxyModel<StyleItemView> implements GeneratedModel<StyleItemView> {
    public OnClickListener clickListener = null;
    public boolean itemSelected = false;
    public AnimeEffect style;
    /**
     * Only bit 0 is used, and style() sets it. The constructor argument is only an initial
     * capacity.
     */
    public final BitSet requiredFlags = new BitSet(3);

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePostBind(StyleItemView styleItemView, int i) {
        // Epoxy check that fails when the model's state has changed since it was added to the
        // controller.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        StyleItemView itemView = styleItemView;
        // Values are read back from the view, which bind has already updated, rather than from
        // this model.
        itemView.setOnClickListener(itemView.getClickListener());
        CategoryItemBinding binding = itemView.getBinding();
        ((ImageView) binding.premiumBadge).setVisibility(itemView.getStyle().isPremium() ? View.VISIBLE : View.GONE);
        ImageView thumbnail = (ImageView) binding.thumbnail;
        String thumbnailUrl = itemView.getStyle().getThumbnailUrl();
        ImageLoader imageLoader = Coil.imageLoader(thumbnail.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(thumbnail.getContext());
        builder.data(thumbnailUrl);
        builder.target(thumbnail);
        // The same placeholder covers both loading and failed loads, so a bad or missing URL still
        // shows an image.
        builder.placeholder(R.drawable.ic_anime_placeholder);
        builder.error(R.drawable.ic_anime_placeholder);
        imageLoader.enqueue(builder.build());
        ((FrameLayout) binding.selectedOverlay).setVisibility(itemView.getItemSelected() ? View.VISIBLE : View.GONE);
    }

    @Override // com.airbnb.epoxy.GeneratedModel
    public final void handlePreBind(EpoxyViewHolder holder, StyleItemView styleItemView, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after adding. A call to style(null) still sets the flag, so a null style passes
        // this check.
        if (!this.requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for setStyle");
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(StyleItemView styleItemView) {
        StyleItemView itemView = styleItemView;
        itemView.setClickListener(this.clickListener);
        itemView.setItemSelected(this.itemSelected);
        itemView.setStyle(this.style);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AiArtStyleItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AiArtStyleItemViewModel aiArtStyleItemViewModel = (AiArtStyleItemViewModel) obj;
        AnimeEffect animeEffect = this.style;
        if (animeEffect == null ? aiArtStyleItemViewModel.style != null : !animeEffect.equals(aiArtStyleItemViewModel.style)) {
            return false;
        }
        if (this.itemSelected != aiArtStyleItemViewModel.itemSelected) {
            return false;
        }
        // Listeners compare only by whether they are null, so replacing one non-null listener with
        // another keeps the models equal.
        return (this.clickListener == null) == (aiArtStyleItemViewModel.clickListener == null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final void bind(StyleItemView styleItemView, EpoxyModel previousModel) {
        StyleItemView itemView = styleItemView;
        // With no comparable previous model, every field is applied as in the one-argument bind.
        if (!(previousModel instanceof AiArtStyleItemViewModel)) {
            itemView.setClickListener(this.clickListener);
            itemView.setItemSelected(this.itemSelected);
            itemView.setStyle(this.style);
            return;
        }
        AiArtStyleItemViewModel aiArtStyleItemViewModel = (AiArtStyleItemViewModel) previousModel;
        OnClickListener itemClickListener = this.clickListener;
        // Only a change between null and non-null resets the listener, so a different non-null
        // listener leaves the view's old one in place.
        if ((itemClickListener == null) != (aiArtStyleItemViewModel.clickListener == null)) {
            itemView.setClickListener(itemClickListener);
        }
        boolean selected = this.itemSelected;
        if (selected != aiArtStyleItemViewModel.itemSelected) {
            itemView.setItemSelected(selected);
        }
        AnimeEffect animeEffect = this.style;
        AnimeEffect previousStyle = aiArtStyleItemViewModel.style;
        // The style is pushed only when it differs by equals, and two nulls count as equal.
        if (animeEffect != null) {
            if (animeEffect.equals(previousStyle)) {
                return;
            }
        } else if (previousStyle == null) {
            return;
        }
        itemView.setStyle(this.style);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final View buildView(ViewGroup viewGroup) {
        StyleItemView styleItemView = new StyleItemView(viewGroup.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        styleItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return styleItemView;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        AnimeEffect animeEffect = this.style;
        // For example, a null style that is selected with a listener set gives ((h + 0) * 31 + 1)
        // * 31 + 1, where h is the scaled base hash. The fields match those checked in equals.
        return ((((hashCode + (animeEffect != null ? animeEffect.hashCode() : 0)) * 31) + (this.itemSelected ? 1 : 0)) * 31) + (this.clickListener == null ? 0 : 1);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final int getSpanSize(int i, int position, int itemCount) {
        // Returns the total span count passed in, so each tile fills a whole row of a grid.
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
    public final void unbind(StyleItemView styleItemView) {
        // Drops the listener so a recycled view cannot fire this model's action.
        styleItemView.setClickListener(null);
    }

    public final AiArtStyleItemViewModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public final AiArtStyleItemViewModel style(AnimeEffect style) {
        // onMutation runs before the assignment, so a change to a model already added is reported
        // before the field changes.
        requiredFlags.set(0);
        onMutation();
        this.style = style;
        return this;
    }

    public final AiArtStyleItemViewModel selected(boolean itemSelected) {
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    public final AiArtStyleItemViewModel clickListener(OnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public final String toString() {
        return "AiArtStyleItemViewModel_{style_AnimeEffect=" + this.style + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
