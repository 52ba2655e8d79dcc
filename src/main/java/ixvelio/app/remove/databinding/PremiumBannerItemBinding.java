package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ixvelio.app.remove.R;

/**
 * The views of layout premium_banner_item (one image of the premium sheet's banner pager), as
 * app.premium.PremiumBannerAdapter binds them (the first commit names the merged
 * app.databinding.GenerateMoreItemBinding there, which is left out).
 */
public final class PremiumBannerItemBinding {
    @NonNull public final View root;
    @NonNull public final ImageView image;

    private PremiumBannerItemBinding(@NonNull View root, @NonNull ImageView image) {
        this.root = root;
        this.image = image;
    }

    @NonNull
    public static PremiumBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.premium_banner_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PremiumBannerItemBinding(root, root.findViewById(R.id.image));
    }
}
