/*
 * Wraps a tooltip view the caller already has. bind keeps the view as root and finds its text
 * child by id tooltip_text, which must exist under it, or text is null.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ixvelio.app.remove.R;

/**
 * Views of layout second_onboarding_tooltip, the remove-object screen's second tutorial tooltip.
 */
public final class SecondOnboardingTooltipBinding {
    @NonNull public final View root;
    @NonNull public final TextView text;

    private SecondOnboardingTooltipBinding(@NonNull View root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static SecondOnboardingTooltipBinding bind(@NonNull View view) {
        return new SecondOnboardingTooltipBinding(view, view.findViewById(R.id.tooltip_text));
    }
}
