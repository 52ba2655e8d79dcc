/*
 * Binds a font list cell: inflate attaches the layout's children to a caller's parent, and bind
 * finds the card and its text beneath a root, failing with a NullPointerException that names the
 * first missing id.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import ixvelio.app.remove.R;

/**
 * View binding of layout font_item_view.
 */
public final class FontItemViewBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final MaterialCardView card;
    @NonNull public final TextView text;

    /**
     * Public, and does no checks, so a binding built directly holds whatever views it is given.
     */
    public FontItemViewBinding(@NonNull View rootView, @NonNull MaterialCardView card, @NonNull TextView text) {
        this.rootView = rootView;
        this.card = card;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FontItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent receives the inflated children and is then searched by bind as the root.
        inflater.inflate(R.layout.font_item_view, parent);
        return bind(parent);
    }

    @NonNull
    public static FontItemViewBinding bind(@NonNull View rootView) {
        int id;
        // The card is looked up before the text, so when both are absent the message names card.
        id = R.id.card;
        MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only after both lookups have succeeded.
        return new FontItemViewBinding((View) rootView, card, text);
    }
}
