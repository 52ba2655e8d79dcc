/*
 * Models one graphic category row for an Epoxy list, holding a title, an image URL, the selected
 * state and a click listener, and builds a GraphicCategoryItemView in code. Binding runs
 * handlePreBind, then a bind method that pushes fields into the view's setters, then
 * handlePostBind, which reads them back from the view, starts an asynchronous Coil load of the URL
 * and fills the binding's title, selection and click handler. equals and hashCode cover the same
 * four fields the diffing bind compares.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.BitSet;

import graphicbinding.CategoryItemBinding;
import coil.ImageLoader;
import coil.Coil;
import coil.request.ImageRequest;
import ixvelio.app.remove.R;

public final class GraphicCategoryItemViewModel extends EpoxyModel implements GeneratedModel {
    public boolean itemSelected = false;

    public View.OnClickListener clickListener = null;

    /**
     * Only bit 0, which addTo checks for the title, is read here; url defaults to null and is not
     * required.
     */
    public final BitSet setFlags = new BitSet(4);

    public String url = null;

    public String title;

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);

        // Adding a model without a title fails with IllegalStateException before it reaches any
        // bind.
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    // Loads the image and applies the values already set on the view to its binding.
    @Override
    public final void handlePostBind(Object o, int position) {
        GraphicCategoryItemView view = (GraphicCategoryItemView) o;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        CategoryItemBinding binding = view.binding;
        ImageView imageView = (ImageView) binding.imageView;
        // The URL comes from the view, so bind must have called setUrl before this point.
        String imageUrl = view.url;
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder request = new ImageRequest.Builder(imageView.getContext());
        request.data(imageUrl);
        request.target(imageView);
        // While the request runs the image view shows the placeholder drawable, and if loading
        // fails it shows the error drawable instead.
        request.placeholder(R.drawable.ic_image_place_holder);
        request.error(R.drawable.ic_ixvelio_place_holder);
        // enqueue returns at once and the image is delivered to the target view later, so this
        // bind does not wait for the load.
        imageLoader.enqueue(request.build());
        ((TextView) binding.titleView).setText(view.getTitle());
        boolean selected = view.itemSelected;
        ((GraphicCategoryItemView) binding.root).setSelected(selected);
        view.setOnClickListener(view.clickListener);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void bind(Object o) {
        GraphicCategoryItemView view = (GraphicCategoryItemView) o;
        view.setClickListener(clickListener);
        view.setItemSelected(itemSelected);
        view.setTitle(title);
        view.setUrl(url);
    }

    // Only pushes the values that differ from the previously bound model.
    @Override
    public final void bind(Object o, EpoxyModel epoxyModel) {
        GraphicCategoryItemView view = (GraphicCategoryItemView) o;
        if (!(epoxyModel instanceof GraphicCategoryItemViewModel)) {
            view.setClickListener(clickListener);
            view.setItemSelected(itemSelected);
            view.setTitle(title);
            view.setUrl(url);
            return;
        }
        GraphicCategoryItemViewModel that = (GraphicCategoryItemViewModel) epoxyModel;

        // Listeners are compared only by nullness, as in equals, so replacing one non-null
        // listener with another is not pushed to the view.
        if ((clickListener == null) != (that.clickListener == null)) {
            view.setClickListener(clickListener);
        }

        if (itemSelected != that.itemSelected) {
            view.setItemSelected(itemSelected);
        }

        if (title != null ? !title.equals(that.title) : that.title != null) {
            view.setTitle(title);
        }

        // Null-safe: only a URL that differs, including a change to or from null, is set again on
        // the view.
        if (url != null ? !url.equals(that.url) : that.url != null) {
            view.setUrl(url);
        }

    }

    /**
     * Clearing the listener keeps a recycled view from firing the old model's handler.
     */
    @Override
    public final void unbind(Object o) {
        ((GraphicCategoryItemView) o).setClickListener(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GraphicCategoryItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GraphicCategoryItemViewModel that = (GraphicCategoryItemViewModel) o;
        if ((title != null ? !title.equals(that.title) : that.title != null)) {
            return false;
        }
        if ((url != null ? !url.equals(that.url) : that.url != null)) {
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
        result = result + (title != null ? title.hashCode() : 0);
        // Example: with S as super.hashCode(), a null title, a url whose hash is H, itemSelected
        // false and a listener set, result goes S·31^5, S·31^6 + H, S·31^7 + 31·H, then S·31^8 +
        // 31²·H + 1, wrapping on int overflow.
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (itemSelected ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GraphicCategoryItemViewModel_{"
                + "title_String=" + title
                + ", url_String=" + url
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
        View view = new GraphicCategoryItemView(parent.getContext());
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
