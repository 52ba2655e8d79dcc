/*
 * A card view for one LUT filter entry. The constructor inflates its layout, looks up six child
 * views and keeps them in a binding, or throws naming the first id it could not find. Title, uri,
 * premium, selection, adjustability and click listener are plain fields whose setters only store
 * values. refresh applies them all to the child views at once and starts an image load when a uri
 * is set.
 */
package app.filter2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.u3d7u2138u235u3ec_u3f0;

import app.binding.HomeFragmentBinding;

import np.dcc.protect.EntryPoint;

import ixvelio.app.remove.R;

public final class LutFilterMenuItemView extends CardView {

    /**
     * Passed with fixed offsets to the helper call that builds the exception message in the
     * constructor.
     */
    private static final short[] encodedStrings;
    public String title;
    public String uri;
    public boolean premium;
    public boolean itemSelected;
    public View.OnClickListener clickListener;
    public final HomeFragmentBinding binding;
    /**
     * Boxed and may be null; refresh treats null the same as false.
     */
    public Boolean canAdjust;

    static {
        EntryPoint.stub(19);
        encodedStrings = new short[] {939, 911, 917, 917, 911, 904, 897, 966, 916, 899, 919, 915, 911, 916, 899, 898, 966, 912, 911, 899, 913, 966, 913, 911, 914, 910, 966, 943, 930, 988, 966, 2672, 2676, 2680, 2686, 2684, 2639, 2672, 2684, 2670};
    }

    /**
     * Card elevation is set to zero and the corner radius comes from a dimension resource, applied
     * only after every child view is found.
     */
    public LutFilterMenuItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context)
                .inflate(R.layout.lut_filter_menu_item_view, this);
        // The lookups are nested in a fixed order, and each one stores its id in i before
        // searching. When a lookup returns null, control skips every later lookup and reaches the
        // throw with that id still in i.
        int i = R.id.ic_premium;
        final ImageView premiumView = (ImageView) findViewById(R.id.ic_premium);
        if (premiumView != null) {
            i = R.id.image_view;
            final ImageView imageView = (ImageView) findViewById(R.id.image_view);
            if (imageView != null) {
                i = R.id.progress;
                final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
                if (progressBar != null) {
                    i = R.id.selected_view;
                    final View view = findViewById(R.id.selected_view);
                    if (view != null) {
                        i = R.id.setting;
                        final ImageView imageView2 = (ImageView) findViewById(R.id.setting);
                        if (imageView2 != null) {
                            i = R.id.title;
                            final TextView textView = (TextView) findViewById(R.id.title);
                            if (textView != null) {
                                binding = new HomeFragmentBinding(
                                        this,
                                        premiumView,
                                        imageView,
                                        progressBar,
                                        view,
                                        imageView2,
                                        textView);
                                canAdjust = Boolean.TRUE;
                                setCardElevation(0f);
                                setRadius(getResources()
                                        .getDimensionPixelSize(R.dimen.radius_6dp));
                                // This is the only successful exit. Every path where a lookup
                                // fails falls through to the throw below.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the first view that could not be found
        throw new NullPointerException(
                u3d7u2138u235u3ec_u3f0.ϻ_ϤϾ_ɮ(encodedStrings, 0, 31, 998)
                        .concat(
                                getResources()
                                        .getResourceName(i)));
    }

    public final Boolean getCanAdjust() {
        return canAdjust;
    }

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final boolean getPremium() {
        return premium;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUri() {
        return uri;
    }

    private final ImageView getSnapPhotoFilterView() {
        return binding.imageView;
    }

    /**
     * Must be called after any setter for changes to show. Calling it twice with unchanged fields
     * sets the same views again and enqueues another image request when uri is not null.
     */
    public final void refresh() {
        binding.title.setText(title);
        // The selected entry gets a bold title and the selected state; the others get normal
        // weight.
        binding.title.setTypeface(null, itemSelected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        binding.title.setSelected(itemSelected);
        ImageView imageView = getSnapPhotoFilterView();
        // With no uri, no image request is made and the progress bar below stays visible instead.
        // Once a uri is set, the request loads it into the image view.
        if (uri != null) {
            coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(imageView.getContext());
            request.data(uri);
            request.target(imageView);
            coil.Coil.imageLoader(imageView.getContext()).enqueue(request.build());
        }
        binding.selectedView.setVisibility(itemSelected ? View.VISIBLE : View.GONE);
        // The strength setting shows only on the selected item, and only when its LUT can be adjusted.
        binding.setting.setVisibility(itemSelected && Boolean.TRUE.equals(canAdjust) ? View.VISIBLE : View.GONE);
        // The premium icon and the progress bar are switched independently of selection.
        binding.icPremium.setVisibility(premium ? View.VISIBLE : View.GONE);
        binding.progress.setVisibility(uri == null ? View.VISIBLE : View.GONE);
        // The listener is applied only here, so setClickListener alone does not change what a
        // click does.
        setOnClickListener(clickListener);
    }

    /**
     * Like the other setters, this stores the value without touching any view.
     */
    public final void setCanAdjust(Boolean bl) {
        this.canAdjust = bl;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItemSelected(boolean bl) {
        this.itemSelected = bl;
    }

    public final void setPremium(boolean bl) {
        this.premium = bl;
    }

    public final void setTitle(String string) {
        this.title = string;
    }

    public final void setUri(String string) {
        this.uri = string;
    }

}
