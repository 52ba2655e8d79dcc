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
import app.util4.ViewBindings;

import np.dcc.protect.EntryPoint;

import ixvelio.app.remove.R;

/**
 * Card for one LUT filter menu entry. Its child views are looked up once and held in binding.
 */
public final class LutFilterMenuItemView extends CardView {

    private static final short[] encodedStrings;
    public String title;
    public String uri;
    public boolean premium;
    public boolean itemSelected;
    public View.OnClickListener clickListener;
    public final HomeFragmentBinding binding;
    public Boolean canAdjust;

    static {
        EntryPoint.stub(19);
        encodedStrings = new short[] {939, 911, 917, 917, 911, 904, 897, 966, 916, 899, 919, 915, 911, 916, 899, 898, 966, 912, 911, 899, 913, 966, 913, 911, 914, 910, 966, 943, 930, 988, 966, 2672, 2676, 2680, 2686, 2684, 2639, 2672, 2684, 2670};
    }

    public LutFilterMenuItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates into this card, so the lookups below search this view's own descendants.
        LayoutInflater.from(context)
                .inflate(R.layout.lut_filter_menu_item_view, this);
        // Before each lookup, i is set to that view's id, so a failed lookup leaves i naming the
        // view that failed.
        int i = R.id.ic_premium;
        // Lookups run in a fixed order: premium icon, image, progress, selected marker, setting
        // icon, then title. Only when all six are non-null does the binding get built.
        final ImageView premiumView = (ImageView) ViewBindings.findDescendantById(
                R.id.ic_premium, this);
        if (premiumView != null) {
            i = R.id.image_view;
            final ImageView imageView = (ImageView) ViewBindings.findDescendantById(
                    R.id.image_view, this);
            if (imageView != null) {
                i = R.id.progress;
                final ProgressBar progressBar = (ProgressBar) ViewBindings.findDescendantById(
                        R.id.progress, this);
                if (progressBar != null) {
                    i = R.id.selected_view;
                    final View view = ViewBindings.findDescendantById(
                            R.id.selected_view, this);
                    if (view != null) {
                        i = R.id.setting;
                        final ImageView imageView2 = (ImageView) ViewBindings.findDescendantById(
                                R.id.setting, this);
                        if (imageView2 != null) {
                            // The title id comes from com.inmobi.ads.R, not the app's R. The
                            // layout's title view must resolve to that id or construction fails.
                            i = com.inmobi.ads.R.id.title;
                            final TextView textView = (TextView) ViewBindings.findDescendantById(
                                    com.inmobi.ads.R.id.title, this);
                            if (textView != null) {
                                // binding is final and is assigned only on this path. Every other
                                // path ends in the exception below.
                                binding = new HomeFragmentBinding(
                                        this,
                                        premiumView,
                                        imageView,
                                        progressBar,
                                        view,
                                        imageView2,
                                        textView);
                                // New items start adjustable until setCanAdjust changes it.
                                canAdjust = Boolean.TRUE;
                                // Zero elevation, so the card draws no shadow. The corner radius
                                // is read from a dimension resource as whole pixels.
                                setCardElevation(0f);
                                setRadius(getResources()
                                        .getDimensionPixelSize(R.dimen.radius_6dp));
                                // Returning here skips the exception, which only runs when some
                                // view was missing.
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

    public final native Boolean getCanAdjust();

    public final native View.OnClickListener getClickListener();

    public final native boolean getPremium();

    public final native String getTitle();

    public final native String getUri();

    private final native ImageView getSnapPhotoFilterView();

    public final native void refresh();

    public final native void setCanAdjust(Boolean bl);

    public final native void setClickListener(View.OnClickListener onClickListener);

    public final native void setItemSelected(boolean bl);

    public final native void setPremium(boolean bl);

    public final native void setTitle(String string);

    public final native void setUri(String string);

}
