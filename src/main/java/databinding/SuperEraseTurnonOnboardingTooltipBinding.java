/*
 * Wraps an already inflated tooltip view. bind keeps the view as root and finds its close image by
 * id close under it. Nothing is inflated or attached here, and a missing id leaves close null
 * despite its @NonNull mark.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * Views of layout super_erase_turnon_onboarding_tooltip, the tooltip that points at the Super Erase switch.
 */
public final class SuperEraseTurnonOnboardingTooltipBinding {
    @NonNull public final View root;
    @NonNull public final ImageView close;

    private SuperEraseTurnonOnboardingTooltipBinding(@NonNull View root, @NonNull ImageView close) {
        this.root = root;
        this.close = close;
    }

    @NonNull
    public static SuperEraseTurnonOnboardingTooltipBinding bind(@NonNull View view) {
        return new SuperEraseTurnonOnboardingTooltipBinding(view, view.findViewById(R.id.close));
    }
}
