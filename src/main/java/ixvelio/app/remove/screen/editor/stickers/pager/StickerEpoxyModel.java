/*
 * Describes one sticker cell in an Epoxy grid. sticker() and clickListener() record values, and
 * bind copies them into a StickerItemView. handlePostBind then reads them back from the view to
 * load the image with Glide and attach the click handler. addTo refuses a model whose sticker was
 * never set. equals compares the sticker and whether a listener exists, and the two-argument bind
 * uses the same tests to update only what changed.
 */
package ixvelio.app.remove.screen.editor.stickers.pager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.BitSet;

import ixvelio.app.remove.R;

public final class StickerEpoxyModel extends EpoxyModel<StickerItemView> implements GeneratedModel<StickerItemView> {

    /**
     * Bit 0 is set by sticker(), and addTo throws while it is clear.
     */
    public final BitSet requiredFields = new BitSet(2);
    public StickerItem sticker;
    public View.OnClickListener clickListener = null;

    public StickerEpoxyModel() {
    }

    public StickerEpoxyModel sticker(StickerItem sticker) {
        // Setting the bit before storing the value means sticker(null) still satisfies addTo.
        requiredFields.set(0);
        onMutation();
        this.sticker = sticker;
        return this;
    }

    public StickerEpoxyModel clickListener(OnModelClickListener<StickerEpoxyModel, StickerItemView> listener) {
        onMutation();
        // A null listener clears the field; otherwise Epoxy's wrapper turns the model-aware
        // listener into a plain View.OnClickListener.
        this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener<>(listener);
        return this;
    }

    @Override
    public StickerEpoxyModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public StickerEpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final void handlePostBind(StickerItemView object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // handlePostBind follows bind, so the view already holds the item and listener read here.
        ImageView imageView = (ImageView) object.getBinding().image;
        // Glide.with(imageView) ties the request to the view, and loading into the same ImageView
        // replaces any earlier request on it.
        RequestManager rm = Glide.with(imageView);
        // The placeholder drawable shows until this URL finishes loading.
        String imageUrl = object.getItem().getUrl();

        ((RequestBuilder) rm.as(Drawable.class).load(imageUrl).placeholder(R.drawable.ic_image_place_holder)).into(imageView);

        // The whole cell is wired to the listener that bind stored, and a null listener removes
        // any handler.
        object.setOnClickListener(object.getClickListener());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, StickerItemView object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFields.get(0)) {
            // A model added without sticker() fails here.
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        StickerItemView view = new StickerItemView(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the cell fills its column.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void bind(StickerItemView object) {
        object.setClickListener(clickListener);
        object.setItem(sticker);
    }

    @Override
    public final void bind(StickerItemView object, EpoxyModel<?> previousModel) {
        // A previous model of another type gives nothing to compare against, so both fields are
        // written.
        if (!(previousModel instanceof StickerEpoxyModel)) {
            object.setClickListener(clickListener);
            object.setItem(sticker);
            return;
        }

        StickerEpoxyModel that = (StickerEpoxyModel) previousModel;
        // Listeners are compared only by null-ness, matching equals.
        if ((clickListener == null) != (that.clickListener == null)) {
            object.setClickListener(clickListener);
        }
        if ((sticker != null ? !sticker.equals(that.sticker) : that.sticker != null)) {
            object.setItem(sticker);
        }
    }

    @Override
    public final void unbind(StickerItemView object) {
        // Clears the listener stored on the view; the view's click handler itself is reset at the
        // next handlePostBind.
        object.setClickListener(null);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final StickerEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // Only buildView creates this view, so there is no layout resource.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Reports the whole row as this cell's span.
        return totalSpanCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof StickerEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        StickerEpoxyModel that = (StickerEpoxyModel) o;
        if ((sticker != null ? !sticker.equals(that.sticker) : that.sticker != null)) {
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
        // Only the sticker's URL is hashed, so two stickers with the same URL contribute the same
        // value.
        result = result + (sticker != null ? sticker.getUrl().hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "StickerItemViewModel_{"
                + "item_StickerItem=" + sticker
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString();
    }
}
