/*
 * Wraps an already inflated tooltip view: bind keeps the given view as root and finds its
 * tooltip_text child.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * Views of layout first_onboarding_tooltip, the remove-object screen's first tutorial tooltip.
 */
public final class FirstOnboardingTooltipBinding {
    @NonNull public final View root;
    @NonNull public final TextView text;

    private FirstOnboardingTooltipBinding(@NonNull View root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static FirstOnboardingTooltipBinding bind(@NonNull View view) {
        // No inflation happens here, so the caller must pass a view built from
        // first_onboarding_tooltip.
        return new FirstOnboardingTooltipBinding(view, view.findViewById(R.id.tooltip_text));
    }
}
