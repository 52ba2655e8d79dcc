/*
 * Describes one collage layout thumbnail in an Epoxy list. Values live in public fields, and addTo
 * requires bits 0 and 2 of requiredFields. bind copies the template, listener, selection and
 * direction into a CollageLayoutItemView, and handlePostBind reads them back from the view. The
 * direction decides which thumbnail URL Coil loads, and the template's pro flag shows or hides a
 * badge. equals and hashCode drive Epoxy's diffing, and the two-argument bind reuses the same
 * comparisons so only changed fields reach the view.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.NoWhenBranchMatchedException;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

import ixvelio.app.remove.melvovan.data.template.Template;

import app.coroutines.AppBridge;

public final class CollageLayoutItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Bits 0 and 2 stand for template and direction, and addTo throws if either is clear.
     */
    public final BitSet requiredFields = new BitSet(4);
    public Template template;
    public boolean itemSelected = false;
    /**
     * handlePostBind calls ordinal() on the view's copy of this value, so a null direction throws
     * there.
     */
    public ShapeDirection direction;
    public View.OnClickListener clickListener = null;

    public CollageLayoutItemModel() {
    }

    @Override
    public final void handlePostBind(Object object, int i) {
        CollageLayoutItemView collageLayoutItemView = (CollageLayoutItemView) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);

        String imageUrl = null;

        // Ordinal 0 uses the template's optimized thumbnail. Ordinal 1 reads the "vertical" key of
        // the second layout thumbnail, and ordinal 2 reads the "horizontal" key of the first.
        switch (collageLayoutItemView.direction.ordinal()) {

            case 0:
                imageUrl = collageLayoutItemView.getTemplate().getOptimizeThumbnailUrl();
                break;

            case 1:
                // A null list or null map entry leaves imageUrl null, which is still passed to
                // Coil. A list with fewer than two entries throws IndexOutOfBoundsException on
                // get(1).
                List<Map<String, String>> thumbnails = collageLayoutItemView.getTemplate().getLayoutThumbnails();
                if (thumbnails != null) {
                    Map<String, String> thumbnail = thumbnails.get(1);
                    if (thumbnail != null) {
                        imageUrl = thumbnail.get("vertical");
                    }
                }
                break;

            case 2:
                thumbnails = collageLayoutItemView.getTemplate().getLayoutThumbnails();
                if (thumbnails != null) {
                    Map<String, String> thumbnail = thumbnails.get(0);
                    if (thumbnail != null) {
                        imageUrl = thumbnail.get("horizontal");
                    }
                }
                break;

            // Any ordinal above 2 throws, so a new direction constant needs its own case here.
            default:
                // Unhandled direction
                throw new NoWhenBranchMatchedException();
        }

        // In the steps below, the thumbnail and the selection marker follow itemSelected, and the
        // marker goes INVISIBLE rather than GONE so it keeps its space. The pro badge stays GONE
        // unless AppBridge.isTrue reports the template's pro flag.
        CollageLayoutItemBinding binding = collageLayoutItemView.binding;

        ImageView imageView = (ImageView) binding.thumbnailView;

        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder rb = new ImageRequest.Builder(imageView.getContext());
        rb.data(imageUrl);
        rb.target(imageView);
        // Coil loads asynchronously into the thumbnail, and the returned Disposable is not kept.
        imageLoader.enqueue(rb.build());

        ((ImageView) binding.thumbnailView).setSelected(collageLayoutItemView.itemSelected);
        ((View) binding.selectedView).setVisibility(collageLayoutItemView.itemSelected ? View.VISIBLE : View.INVISIBLE);

        // The root's handler comes from the listener that bind stored on the view.
        View.OnClickListener clickListener = collageLayoutItemView.clickListener;
        ((CollageLayoutItemView) binding.root).setOnClickListener(clickListener);

        ((ImageView) binding.proView).setVisibility(AppBridge.isTrue(collageLayoutItemView.getTemplate().getRequiredPro()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int i) {
        CollageLayoutItemView collageLayoutItemView = (CollageLayoutItemView) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFields.get(0)) {
            // A model missing either template or direction fails when added; no other bit is
            // tested.
            throw new IllegalStateException("A value is required for setTemplate");
        }
        if (!requiredFields.get(2)) {
            throw new IllegalStateException("A value is required for setDirection");
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        CollageLayoutItemView view = new CollageLayoutItemView(parent.getContext());
        // WRAP_CONTENT in both directions.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final void bind(Object object) {
        CollageLayoutItemView collageLayoutItemView = (CollageLayoutItemView) object;
        collageLayoutItemView.setTemplate(template);
        collageLayoutItemView.setClickListener(clickListener);
        collageLayoutItemView.setItemSelected(itemSelected);
        collageLayoutItemView.setDirection(direction);
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        CollageLayoutItemView collageLayoutItemView = (CollageLayoutItemView) object;
        // A previous model of another type gives nothing to compare against, so all four fields
        // are written.
        if (!(previousModel instanceof CollageLayoutItemModel)) {
            collageLayoutItemView.setTemplate(template);
            collageLayoutItemView.setClickListener(clickListener);
            collageLayoutItemView.setItemSelected(itemSelected);
            collageLayoutItemView.setDirection(direction);
            return;
        }

        CollageLayoutItemModel that = (CollageLayoutItemModel) previousModel;
        // Two null templates count as equal, and listeners are compared below only by null-ness.
        if ((template != null ? !template.equals(that.template) : that.template != null)) {
            collageLayoutItemView.setTemplate(template);
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            collageLayoutItemView.setClickListener(clickListener);
        }
        if (itemSelected != that.itemSelected) {
            collageLayoutItemView.setItemSelected(itemSelected);
        }
        // ShapeDirection has ordinals, so it is an enum, and equals here amounts to identity.
        if ((direction != null ? !direction.equals(that.direction) : that.direction != null)) {
            collageLayoutItemView.setDirection(direction);
        }
    }

    @Override
    public final void unbind(Object object) {
        CollageLayoutItemView collageLayoutItemView = (CollageLayoutItemView) object;
        // Clears the view's stored listener; the root's handler is replaced at the next
        // handlePostBind.
        collageLayoutItemView.setClickListener(null);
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
        if (!(o instanceof CollageLayoutItemModel)) {
            return false;
        }
        // Base-model state such as the id must match before the fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        CollageLayoutItemModel that = (CollageLayoutItemModel) o;
        if ((template != null ? !template.equals(that.template) : that.template != null)) {
            return false;
        }
        if (itemSelected != that.itemSelected) {
            return false;
        }
        if ((direction != null ? !direction.equals(that.direction) : that.direction != null)) {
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
        // With a null template, itemSelected true, a direction hash D and no listener, the result
        // is 29791 times the super part plus 961 plus 31 times D, with int overflow wrapping.
        result = result + (template != null ? template.hashCode() : 0);
        result = 31 * result + (itemSelected ? 1 : 0);
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "CollageLayoutItemViewModel_{"
                + "template_Template=" + template
                + ", itemSelected_Boolean=" + itemSelected
                + ", direction_ShapeDirection=" + direction
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString();
    }
}
