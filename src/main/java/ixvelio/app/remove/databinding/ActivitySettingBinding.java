/*
 * Binds the activity_setting view tree, turning sixteen children into public fields: the back
 * control, the settings rows, the Pro banner, the watermark switch and the share row. bind
 * collects them into one array in the order of its id list. It passes that array to the private
 * constructor, which reads it back by index. inflate only creates the tree and delegates to bind.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * View binding of layout activity_setting: the settings rows, the Pro banner and the watermark
 * switch.
 */
public final class ActivitySettingBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final View ivBack;
    @NonNull public final View unlockProBanner;
    @NonNull public final View premiumFeatureRow;
    @NonNull public final TextView tvPremiumTitle;
    @NonNull public final View infoRow;
    @NonNull public final View badgeIcon;
    @NonNull public final View subscriptionRow;
    @NonNull public final View watermarkRow;
    @NonNull public final View settingSwitch;
    @NonNull public final View watermarkDivider;
    @NonNull public final View consentRow;
    @NonNull public final View tosRow;
    @NonNull public final View faqRow;
    @NonNull public final View feedbackRow;
    @NonNull public final View rateRow;
    @NonNull public final View shareRow;

    /**
     * The views array must come from bind, with index i holding the view found for the i-th id
     * there. A shorter array throws ArrayIndexOutOfBoundsException, and a reordered one puts views
     * in the wrong fields without any error.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.ivBack = views[0];
        this.unlockProBanner = views[1];
        this.premiumFeatureRow = views[2];
        // Only index 3 is cast, so only tvPremiumTitle must be a TextView in the layout. Every
        // other field is typed as plain View and accepts any view.
        this.tvPremiumTitle = (TextView) views[3];
        this.infoRow = views[4];
        this.badgeIcon = views[5];
        this.subscriptionRow = views[6];
        this.watermarkRow = views[7];
        this.settingSwitch = views[8];
        this.watermarkDivider = views[9];
        this.consentRow = views[10];
        this.tosRow = views[11];
        this.faqRow = views[12];
        this.feedbackRow = views[13];
        this.rateRow = views[14];
        this.shareRow = views[15];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters only. attachToParent true needs a non-null
        // parent, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Sixteen ids. Their positions are the indexes the constructor reads, so this list and the
        // constructor must change together.
        int[] ids = {R.id.ivBack, R.id.unlockProBanner, R.id.premiumFeatureRow, R.id.tvPremiumTitle, R.id.infoRow,
                R.id.badgeIcon, R.id.subscriptionRow, R.id.watermarkRow, R.id.settingSwitch, R.id.watermarkDivider,
                R.id.consentRow, R.id.tosRow, R.id.faqRow, R.id.feedbackRow, R.id.rateRow, R.id.shareRow};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first id with no matching child, so a binding is never built
            // over a partly filled array.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ActivitySettingBinding((LinearLayout) rootView, views);
    }
}
