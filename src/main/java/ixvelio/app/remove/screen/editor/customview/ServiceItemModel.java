/*
 * Describes one service tile in an Epoxy list and pushes its values onto a ServiceItemView. The
 * fluent setters record values and mark the model as changed, and addTo refuses to add a model
 * whose service was never supplied. Epoxy calls handlePreBind, then bind, then handlePostBind. So
 * bind copies the fields into the view, and handlePostBind reads them back from the view to choose
 * the icon source, badge, label, tint and click handler. equals and hashCode drive Epoxy's
 * diffing, and the two-argument bind uses the same comparisons so that only changed fields reach
 * the view.
 */
package ixvelio.app.remove.screen.editor.customview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.lottie.LottieAnimationView;

import androidx.core.content.ContextCompat;

import ixvelio.app.remove.databinding.EditorServiceItemViewBinding;

import coil.Coil;
import coil.ImageLoader;

import coil.request.Disposable;
import coil.request.ImageRequest;


import app.dialog.binding.ServiceBadge;
import app.dialog.binding.SnapService;

import java.util.BitSet;

import ixvelio.app.remove.R;

public final class ServiceItemModel extends com.airbnb.epoxy.EpoxyModel<ServiceItemView> implements GeneratedModel<ServiceItemView> {

    /**
     * Bit 0 is set by service(); addTo throws while it is clear.
     */
    public final BitSet requiredFields = new BitSet(4);
    public SnapService service;
    /**
     * When true, handlePostBind shows the limit badge in place of any HOT or NEW tag.
     */
    public boolean reachLimit = false;
    public boolean itemSelected = false;
    /**
     * Compared only by whether it is null, in equals, hashCode and the two-argument bind.
     */
    public View.OnClickListener onItemClick = null;

    public ServiceItemModel() {
    }

    @Override
    public final void handlePostBind(ServiceItemView object, int i) {
        ServiceItemView serviceItemView = (ServiceItemView) object;
        // Throws if a setter changed this model after it was added to the controller, including a
        // change made during bind itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Reads the service from the view rather than from the model field, which works because
        // bind has already copied it there.
        String urlIcon = serviceItemView.getService().getLottieIcon();
        EditorServiceItemViewBinding binding = serviceItemView.binding;
        // Icon sources are tried in order: a Lottie URL first, then an SVG URL, then the bundled
        // resource. Exactly one of iconView and lottieView is left visible, and a failed Lottie
        // load goes to the failure listener built for this view.
        if (urlIcon != null) {
            binding.iconView.setVisibility(View.GONE);
            binding.lottieView.setVisibility(View.VISIBLE);
            ((LottieAnimationView) binding.lottieView).setFailureListener(
                    new ServiceLoadFailureListener(serviceItemView));
            ((LottieAnimationView) binding.lottieView).setAnimationFromUrl(serviceItemView.getService().getLottieIcon());
        } else if (serviceItemView.getService().getSvgIcon() != null) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.lottieView.setVisibility(View.GONE);
            ImageView imageView = (ImageView) binding.iconView;
            String imageUrl = serviceItemView.getService().getSvgIcon();

            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());

            ImageRequest.Builder rb = new ImageRequest.Builder(imageView.getContext());
            rb.data(imageUrl);
            rb.target(imageView);
            // The Coil Disposable is stored in the icon view's tag so that a later bind showing a
            // resource icon can cancel this load.
            imageView.setTag(imageLoader.enqueue(rb.build()));
        } else {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.lottieView.setVisibility(View.GONE);
            // A recycled view may still have an SVG request in flight, and disposing it stops that
            // load from replacing the resource icon set below.
            Object pending = binding.iconView.getTag();
            if (pending instanceof Disposable) {
                ((Disposable) pending).dispose();
            }
            int iconRes = serviceItemView.getService().getIconRes();
            ((ImageView) binding.iconView).setImageResource(iconRes);
        }

        final ServiceBadge badge = serviceItemView.getService().getTag();

        // A null value means no badge. For example, reachLimit true on a HOT service picks the
        // limit drawable, and reachLimit false on a service tagged neither HOT nor NEW leaves
        // null.
        Integer badgeRes = null;
        if (serviceItemView.getReachLimit()) {
            badgeRes = R.drawable.ic_pro_diamond_limit_usage;
        } else if (badge == ServiceBadge.HOT) {
            badgeRes = R.drawable.hot_tag;
        } else if (badge == ServiceBadge.NEW) {
            badgeRes = R.drawable.new_tag;
        }

        if (badgeRes == null) {
            // INVISIBLE rather than GONE keeps the badge's space reserved in the layout.
            binding.badgeView.setVisibility(View.INVISIBLE);
        } else {
            binding.badgeView.setVisibility(View.VISIBLE);
            ((ImageView) binding.badgeView).setImageResource(badgeRes);
        }

        ((TextView) binding.labelView).setText(serviceItemView.getResources().getString(serviceItemView.getService().getShortLabelRes()));

        // A selected tile tints its icon blue, and the filter is cleared otherwise so that a
        // recycled view does not keep an earlier tint.
        if (serviceItemView.getItemSelected()) {
            int iconColor = ContextCompat.getColor(serviceItemView.getContext(), R.color.blue_500);
            ((ImageView) binding.iconView).setColorFilter(iconColor);
        } else {
            ((ImageView) binding.iconView).clearColorFilter();
        }

        // The selected state is applied to the root view as well as to the icon.
        binding.root.setSelected(serviceItemView.getItemSelected());
        // The root's handler is the listener that bind stored on the view; unbind clears only that
        // stored copy.
        binding.root.setOnClickListener(serviceItemView.getOnItemClick());
    }

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, ServiceItemView object, int i) {
        ServiceItemView serviceItemView = (ServiceItemView) object;
        // Runs before bind and throws if the model was mutated between being added and being
        // bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The required-field check runs after the base add and the debug validation. Only the bit
        // is tested, so service(null) still passes.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setService");
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // The view is built in code, and -2 is WRAP_CONTENT for both width and height.
        ServiceItemView view = new ServiceItemView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final void bind(ServiceItemView object) {
        ServiceItemView serviceItemView = (ServiceItemView) object;
        // The plain bind writes every field whatever the view held before.
        serviceItemView.setService(service);
        serviceItemView.setReachLimit(reachLimit);
        serviceItemView.setItemSelected(itemSelected);
        serviceItemView.setOnItemClick(onItemClick);
    }

    @Override
    public final void bind(ServiceItemView object, com.airbnb.epoxy.EpoxyModel<?> previousModel) {
        ServiceItemView serviceItemView = (ServiceItemView) object;
        // A previous model of another type gives nothing to compare against, so every field is
        // written.
        if (!(previousModel instanceof ServiceItemModel)) {
            serviceItemView.setService(service);
            serviceItemView.setReachLimit(reachLimit);
            serviceItemView.setItemSelected(itemSelected);
            serviceItemView.setOnItemClick(onItemClick);
            return;
        }

        ServiceItemModel that = (ServiceItemModel) previousModel;
        // Two null services count as equal; otherwise SnapService.equals decides whether the view
        // needs the new service.
        if ((service != null ? !service.equals(that.service) : that.service != null)) {
            serviceItemView.setService(service);
        }
        if (reachLimit != that.reachLimit) {
            serviceItemView.setReachLimit(reachLimit);
        }
        if (itemSelected != that.itemSelected) {
            serviceItemView.setItemSelected(itemSelected);
        }
        // Because only null-ness is compared, swapping one non-null listener for another does not
        // call setOnItemClick here.
        if ((onItemClick == null) != (that.onItemClick == null)) {
            serviceItemView.setOnItemClick(onItemClick);
        }
    }

    @Override
    public final void unbind(ServiceItemView object) {
        ServiceItemView serviceItemView = (ServiceItemView) object;
        // Clears the listener the view stores; the root's handler is replaced at the next
        // handlePostBind.
        serviceItemView.setOnItemClick(null);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final ServiceItemModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // Only buildView creates this view, so there is no layout resource to return.
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The tile takes every span, so in a grid it fills a whole row.
        return totalSpanCount;
    }

    public final ServiceItemModel service(SnapService service) {
        // The bit is set before the value is stored and without checking it, which is why a null
        // service satisfies addTo.
        requiredFields.set(0);
        // onMutation lets Epoxy detect a setter called after the model was added.
        onMutation();
        this.service = service;
        return this;
    }

    public final ServiceItemModel reachLimit(boolean reachLimit) {
        onMutation();
        this.reachLimit = reachLimit;
        return this;
    }

    public final ServiceItemModel itemSelected(boolean itemSelected) {
        onMutation();
        this.itemSelected = itemSelected;
        return this;
    }

    public final ServiceItemModel onItemClick(View.OnClickListener onItemClick) {
        onMutation();
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ServiceItemModel)) {
            return false;
        }
        // Base-model state such as the id must match before the fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        ServiceItemModel that = (ServiceItemModel) o;
        if ((service != null ? !service.equals(that.service) : that.service != null)) {
            return false;
        }
        if (reachLimit != that.reachLimit) {
            return false;
        }
        if (itemSelected != that.itemSelected) {
            return false;
        }
        if ((onItemClick == null) != (that.onItemClick == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151;
        // Each later field multiplies the running value by 31 before adding. With a null service,
        // reachLimit true, itemSelected false and a listener set, the result is 29791 times the
        // super part plus 962, with int overflow wrapping.
        result = result + (service != null ? service.hashCode() : 0);
        result = 31 * result + (reachLimit ? 1 : 0);
        result = 31 * result + (itemSelected ? 1 : 0);
        result = 31 * result + (onItemClick != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "ServiceItemViewModel_{"
                + "service_SnapService=" + service
                + ", reachLimit_Boolean=" + reachLimit
                + ", itemSelected_Boolean=" + itemSelected
                + ", onItemClick_OnClickListener=" + onItemClick
                + "}"
                + super.toString();
    }
}
