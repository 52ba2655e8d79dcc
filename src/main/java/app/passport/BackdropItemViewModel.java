package app.passport;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.l0_2;
import com.google.android.material.imageview.ShapeableImageView;

import f0.v_2;

import l9.o_2;

import ixvelio.app.remove.R;
import ixvelio.app.remove.norvitra.data.ClothItem;

import databinding.ClothItemBinding;
import app.remove.detectedobject.ClickHandler;
import w9.i_2;

/**
 * Epoxy model for one ClothItemView, with the item, its selected flag and a click handler.
 */
public final class BackdropItemViewModel
extends d0_2
implements l0_2 {
    public ClickHandler clickListener;
    public ClothItem item;
    public boolean itemSelected;

    @Override
    public final void a(int n, Object object) {
        ClothItemView view = (ClothItemView) object;
        // Fails if the model's hash changed since it was added, since Epoxy diffs on these values.
        this.u(n, "The model was changed during the bind call.");
        ClothItemBinding binding = view.binding;
        binding.card.setSelected(view.selected);
        boolean selected = view.selected;
        ShapeableImageView image = binding.image;
        image.setSelected(selected);
        // Icon visibility uses View constants, where 0 is VISIBLE and 8 is GONE.
        binding.selectedIcon.setVisibility(view.selected ? 0 : 8);
        binding.frame.setSelected(view.selected);
        binding.overlay.setVisibility(0);
        ClothItem item = view.item;
        // With no item, no image load is started and the previous image is kept.
        if (item != null) {
            String thumbnailUrl;
            Uri uri;
            if (item != null && (thumbnailUrl = item.getThumbnailUrl()) != null) {
                uri = Uri.parse(thumbnailUrl);
            } else {
                // A null thumbnail URL gives a null uri, so the request shows only the
                // placeholder.
                uri = null;
            }
            o_2 loader = l9.a_2.a(image.getContext());
            i_2 request = new i_2(image.getContext());
            request.c = uri;
            request.g(image);
            request.d(R.drawable.ic_silverai_place_holder);
            request.e = new v_2(view, 25);
            loader.b(request.a());
        }
        binding.card.setOnClickListener(view.clickListener);
    }

    @Override
    public final void b(int n, Object object) {
        this.u(n, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void c(com.airbnb.epoxy.v_2 v_2) {
        v_2.addInternal(this);
        this.d(v_2);
    }

    /**
     * Copies all three properties onto the view before binding.
     */
    @Override
    public final void e(Object object) {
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
        // Only whether a listener is set is compared, not which one, so a new lambda alone does
        // not mark the model changed.
        return (this.clickListener == null ? 1 : 0) == (other.clickListener == null ? 1 : 0);
    }

    @Override
    public final void f(Object object, d0_2 object2) {
        ClothItemView view = (ClothItemView) object;
        boolean bl = object2 instanceof BackdropItemViewModel;
        if (!bl) {
            view.setClickListener(this.clickListener);
            view.setItemSelected(this.itemSelected);
            view.setItem(this.item);
        } else {
            BackdropItemViewModel previous = (BackdropItemViewModel) object2;
            ClickHandler clickListener = this.clickListener;
            // Matches equals: the listener is reset only when it changes between set and unset.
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
    public final View h(ViewGroup group) {
        View view = new ClothItemView(group.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final int hashCode() {
        // Listener presence adds 0 or 1, the same as in equals, so equal models hash the same.
        int n3 = super.hashCode() * 28629151;
        ClothItem object = this.item;
        return ((n3 + (object != null ? object.hashCode() : 0)) * 31 + (this.itemSelected ? 1 : 0)) * 31
                + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final int i() {
        // Views are built in h(), so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int j(int n) {
        return n;
    }

    @Override
    public final int k() {
        return 0;
    }

    @Override
    public final d0_2 l(long l) {
        super.l(l);
        return this;
    }

    @Override
    public final void t(Object object) {
        ((ClothItemView) object).setClickListener(null);
    }

    @Override
    public String toString() {
        return "BackdropItemViewModel_{item_ClothItem=" + this.item + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }
}
