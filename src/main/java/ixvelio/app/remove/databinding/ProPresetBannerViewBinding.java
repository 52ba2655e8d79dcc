/*
 * Binds a pro preset banner whose children are inflated into a caller's parent. It keeps the
 * parent as root and fetches the title and unlock button beneath it.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ixvelio.app.remove.R;

/**
 * View binding of layout pro_preset_banner_view (a merge layout).
 */
public final class ProPresetBannerViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView title;
    @NonNull public final Button unlockButton;

    /**
     * Public, and takes its views unchecked.
     */
    public ProPresetBannerViewBinding(@NonNull View rootView, @NonNull TextView title, @NonNull Button unlockButton) {
        this.rootView = rootView;
        this.title = title;
        this.unlockButton = unlockButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProPresetBannerViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The children attach to parent, so parent is both the root and the view that is searched.
        // The lookups here are not followed by the checks bind does in the other bindings.
        inflater.inflate(R.layout.pro_preset_banner_view, parent);
        return new ProPresetBannerViewBinding(parent, ViewBindings.findChildViewById(parent, R.id.title),
                ViewBindings.findChildViewById(parent, R.id.unlockButton));
    }
}
