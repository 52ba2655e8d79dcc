package ixvelio.app.remove.screen.editor.stickers.pager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.c1_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.BitSet;

import ixvelio.app.remove.R;

/**
 * Epoxy model for one sticker cell. Fields are pushed to the StickerItemView first, and a() then
 * reads the url and listener back from the view.
 */
public final class StickerEpoxyModel extends EpoxyModel implements GeneratedModel {

    /**
     * Bit 0 marks that sticker was set; c() checks only that bit.
     */
    public final BitSet requiredFields = new BitSet(2);
    public StickerItem sticker;
    public c1_2 clickListener = null;

    public StickerEpoxyModel() {
    }

    @Override
    public final void a(int i, Object object) {
        StickerItemView stickerItemView = (StickerItemView) object;
        u(i, "The model was changed during the bind call.");
        ImageView imageView = (ImageView) stickerItemView.binding.image;
        RequestManager rm = Glide.c(imageView);
        String imageUrl = stickerItemView.getItem().url;

        ((RequestBuilder) rm.i(Drawable.class).x(imageUrl).i(R.drawable.ic_image_place_holder)).v(imageView);

        // Reassigned on every bind, so a null listener also clears the old one.
        stickerItemView.setOnClickListener(stickerItemView.clickListener);
    }

    @Override
    public final void b(int i, Object object) {
        StickerItemView stickerItemView = (StickerItemView) object;
        u(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
        if (!requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    @Override
    public final View h(ViewGroup parent) {
        StickerItemView view = new StickerItemView(parent.getContext());
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the sticker fills its grid
        // cell's width.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    public final void e(Object object) {
        StickerItemView stickerItemView = (StickerItemView) object;
        stickerItemView.setClickListener(clickListener);
        stickerItemView.setItem(sticker);
    }

    @Override
    public final void f(Object object, EpoxyModel previousModel) {
        StickerItemView stickerItemView = (StickerItemView) object;
        if (!(previousModel instanceof StickerEpoxyModel)) {
            stickerItemView.setClickListener(clickListener);
            stickerItemView.setItem(sticker);
            return;
        }

        StickerEpoxyModel that = (StickerEpoxyModel) previousModel;
        if ((clickListener == null) != (that.clickListener == null)) {
            stickerItemView.setClickListener(clickListener);
        }
        if ((sticker != null ? !sticker.equals(that.sticker) : that.sticker != null)) {
            stickerItemView.setItem(sticker);
        }
    }

    @Override
    public final void t(Object object) {
        StickerItemView stickerItemView = (StickerItemView) object;
        // Clears the listener so a recycled cell cannot fire the old click handler.
        stickerItemView.setClickListener(null);
    }

    @Override
    public final int k() {
        return 0;
    }

    @Override
    public final EpoxyModel l(long id) {
        super.l(id);
        return this;
    }

    @Override
    public final int i() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int j(int totalSpanCount) {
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
        // Hashes only the sticker url, while equals uses StickerItem.equals; equal stickers must
        // therefore share a url, or hashing breaks.
        result = result + (sticker != null ? sticker.url.hashCode() : 0);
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
